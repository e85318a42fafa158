/*
 * Reply of the inbound-notice list download, with the T_In rows under body.injobNoticeList, a
 * field name that has to match that JSON key. Nothing is initialized, so body and the list both
 * start as null.
 */
package talrovik.tebuwms.bean.response;

import java.util.List;

import talrovik.tebuwms.bean.db.T_In;

/**
 * 入库通知单列表 api/pda/injobNotice/download
 */
public class DownInListResponse extends BaseResponse {
    private Body body;//返回数据

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public static class Body {
        private List<T_In> injobNoticeList;//入库通知单

        public List<T_In> getInjobNoticeList() {
            return injobNoticeList;
        }

        public void setInjobNoticeList(List<T_In> injobNoticeList) {
            this.injobNoticeList = injobNoticeList;
        }
    }
}
