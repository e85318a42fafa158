/*
 * Holds a colour name and size name pair, with plain accessors and no checks.
 */
package talrovik.tebuwms.bean.dbbusiness;

public class ZeroAnalysis {
    private String m_colorName;//颜色名称
    private String m_sizeName;//尺码名称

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

    @Override
    public String toString() {
        // Wraps both fields in quotes, and a null field prints as the text null, for example
        // ZeroAnalysis{m_colorName='Red', m_sizeName='null'}.
        return "ZeroAnalysis{" +
                "m_colorName='" + m_colorName + '\'' +
                ", m_sizeName='" + m_sizeName + '\'' +
                '}';
    }
}
