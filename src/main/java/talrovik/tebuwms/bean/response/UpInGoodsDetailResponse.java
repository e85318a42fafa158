package talrovik.tebuwms.bean.response;

/**
 * 只读取status和message
 */
public class UpInGoodsDetailResponse extends BaseResponse {
}
