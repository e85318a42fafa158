/*
 * Reply of the shelf sync, with the T_Shelf rows under body.shelf, a singular key that holds a
 * list. Body and the list both start as null.
 */
package talrovik.tebuwms.bean.response;

import java.util.List;

import talrovik.tebuwms.bean.db.T_Shelf;

/**
 * 同步货架 api/pda/shelf/sync
 */
public class SyncShelfResponse extends BaseResponse {
    private Body body;//返回数据

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public static class Body {
        private List<T_Shelf> shelf;//货架

        public List<T_Shelf> getShelf() {
            return shelf;
        }

        public void setShelf(List<T_Shelf> shelf) {
            this.shelf = shelf;
        }
    }
}
