/*
 * Device registration request made of a command, an activation code and nested device details.
 */
package talrovik.tebuwms.bean.request;

public class RegisterRequest {
    public String command; //注册码注册类型	IIR
    public String deviceActiveCode;//设备激活码
    public DeviceInfo device;

    /**
     * DeviceInfo is an inner, non-static class, so creating one needs an enclosing instance, as in
     * request.new DeviceInfo().
     */
    public class DeviceInfo{
        public String imei;
        public String sn;
        public String brand;
        public String model;
        public String manufacturer;
        public String packageVersion;
        public String packageName;
        public String remarks;
    }
}
