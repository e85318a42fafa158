/*
 * Reply of the color and size sync, with the T_ColorAndSize rows under body.analysisList. That key
 * is unrelated to the type name, so the field name must stay as it is for the mapping to work.
 */
package talrovik.tebuwms.bean.response;

import java.util.List;

import talrovik.tebuwms.bean.db.T_ColorAndSize;

/**
 * 同步颜色尺码 api/pda/colorAndSize/sync
 */
public class SyncColorAndSizeResponse extends BaseResponse {
    private Body body;//返回数据

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public static class Body {
        private List<T_ColorAndSize> analysisList;//颜色尺码

        public List<T_ColorAndSize> getAnalysisList() {
            return analysisList;
        }

        public void setAnalysisList(List<T_ColorAndSize> analysisList) {
            this.analysisList = analysisList;
        }
    }
}
