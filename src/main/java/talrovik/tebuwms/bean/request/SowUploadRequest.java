/*
 * An empty request type with no fields or methods.
 */
package talrovik.tebuwms.bean.request;

public class SowUploadRequest {
}
