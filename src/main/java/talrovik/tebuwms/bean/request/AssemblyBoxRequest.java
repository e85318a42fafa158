/*
 * Request body holding a single assembly box number, which stays null until setAssemblyBoxNo is
 * called.
 */
package talrovik.tebuwms.bean.request;

public class AssemblyBoxRequest {
    private String assemblyBoxNo ;
    public String getAssemblyBoxNo() {
        return assemblyBoxNo;
    }

    public void setAssemblyBoxNo(String assemblyBoxNo) {
        this.assemblyBoxNo = assemblyBoxNo;
    }

}
