/*
 * Shared reply shape: status and message come from the server or from a local check, and each
 * subclass declares its own body field next to them.
 */
package talrovik.tebuwms.bean.response;

/**
 * 服务器返回及本地校验结果的公共部分：{"status":..., "message":..., "body":{...}}，body由子类各自声明
 */
public class BaseResponse {
    private boolean status;//是否成功
    private String message;//提示信息
    /**
     * Because it is transient, JSON mappers that honor the modifier skip it.
     */
    private transient int what;//本地标记（打印模板），不参与JSON

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getWhat() {
        return what;
    }

    public void setWhat(int what) {
        this.what = what;
    }
}
