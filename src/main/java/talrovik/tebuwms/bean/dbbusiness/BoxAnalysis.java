/*
 * Carries one parsed box result as a response object. It inherits BaseResponse and adds the box's
 * colour and size codes and names, a map of each size to the quantity held in the box, and a list
 * of ZeroDetail entries. Callers fill it through the setters and read it back through the getters;
 * nothing here checks or derives values.
 */
package talrovik.tebuwms.bean.dbbusiness;

import java.util.List;
import java.util.Map;

import talrovik.tebuwms.bean.response.BaseResponse;

public class BoxAnalysis extends BaseResponse {
    private String m_colorCode;//颜色编码
    private String m_colorName;//颜色名称
    private String m_sizeCode;//尺码编码
    private String m_sizeName;//尺码名称
    private Map<String, String> m_boxDetail;//箱关联的尺码数量
    /**
     * This field is public and also has getBoxZeroList and setBoxZeroList, so both routes read and
     * write the same list reference.
     */
    public List<ZeroDetail> boxZeroList;

    public String getM_sizeCode() {
        return m_sizeCode;
    }

    public void setM_sizeCode(String m_sizeCode) {
        this.m_sizeCode = m_sizeCode;
    }

    public String getM_colorName() {
        return m_colorName;
    }

    public void setM_colorName(String m_colorName) {
        this.m_colorName = m_colorName;
    }

    public String getM_sizeName() {
        return m_sizeName;
    }

    public void setM_sizeName(String m_sizeName) {
        this.m_sizeName = m_sizeName;
    }

    public String getM_colorCode() {
        return m_colorCode;
    }

    public void setM_colorCode(String m_colorCode) {
        this.m_colorCode = m_colorCode;
    }


    public Map<String, String> getM_boxDetail() {
        return m_boxDetail;
    }

    public void setM_boxDetail(Map<String, String> m_boxDetail) {
        this.m_boxDetail = m_boxDetail;
    }

    public List<ZeroDetail> getBoxZeroList() {
        return boxZeroList;
    }

    public void setBoxZeroList(List<ZeroDetail> boxZeroList) {
        this.boxZeroList = boxZeroList;
    }
}
