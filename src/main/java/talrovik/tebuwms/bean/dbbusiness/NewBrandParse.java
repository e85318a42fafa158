/*
 * Holds one code-parse result in public fields: rule flags, a code type, a QR status and message,
 * and parsed box data.
 */
package talrovik.tebuwms.bean.dbbusiness;

import java.util.List;

public class NewBrandParse {
    public boolean isNewRule;
    public boolean isUnque;
    public int codeType;
    public int qrCode;
    public String qrMessage;
    public AssemblyBoxItemInfo itemInfo;//组装箱信息
    public BoxAnalysis boxAnalysis;//新版箱码
    public List<AssemblyBoxItemInfo> assemblyBoxItemInfos;
}
