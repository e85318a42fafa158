/*
 * Response wrapper extending BaseResponse whose body holds the parsed box contents as
 * AssemblyBoxItemInfo lines.
 */
package talrovik.tebuwms.bean.response;

import java.util.List;

import talrovik.tebuwms.bean.dbbusiness.AssemblyBoxItemInfo;

/**
 * 箱码解析 api/pda/AssemblyBox
 */
public class AssemblyBoxResponse extends BaseResponse {
    /**
     * Either body or its itemList may be null, so readers must check both before iterating.
     */
    private Body body;//返回数据

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public static class Body {
        private List<AssemblyBoxItemInfo> itemList;//箱内明细，可能为空

        public List<AssemblyBoxItemInfo> getItemList() {
            return itemList;
        }

        public void setItemList(List<AssemblyBoxItemInfo> itemList) {
            this.itemList = itemList;
        }
    }
}
