/*
 * Model for one row of the T_ColorAndSize table: an int id plus five text analysis fields, each
 * with a getter and setter that store the value unchanged. Extending BaseModel lets a row save,
 * update or delete itself through the DBFlow adapter T_ColorAndSize_Table, which moves data in and
 * out by these getters and setters.
 */
package talrovik.tebuwms.bean.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class T_ColorAndSize extends BaseModel{
    /**
     * Primary key; it is 0 until the adapter writes back the generated id after an insert, and the
     * adapter's exists check treats 0 as not yet stored.
     */
    private int id;
    private String analysisCode;
    private String analysisName;
    private String analysisTypeCode;
    private String analysisTypeName;
    private String analysisSonTypeCode;

    public String getAnalysisCode() {
        return analysisCode;
    }

    public void setAnalysisCode(String analysisCode) {
        this.analysisCode = analysisCode;
    }

    public String getAnalysisName() {
        return analysisName;
    }

    public void setAnalysisName(String analysisName) {
        this.analysisName = analysisName;
    }

    public String getAnalysisTypeCode() {
        return analysisTypeCode;
    }

    public void setAnalysisTypeCode(String analysisTypeCode) {
        this.analysisTypeCode = analysisTypeCode;
    }

    public String getAnalysisTypeName() {
        return analysisTypeName;
    }

    public void setAnalysisTypeName(String analysisTypeName) {
        this.analysisTypeName = analysisTypeName;
    }

    public String getAnalysisSonTypeCode() {
        return analysisSonTypeCode;
    }

    public void setAnalysisSonTypeCode(String analysisSonTypeCode) {
        this.analysisSonTypeCode = analysisSonTypeCode;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
