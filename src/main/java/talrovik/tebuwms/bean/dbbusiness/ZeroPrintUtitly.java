/*
 * Pairs a box code with its T_ZeroPackage rows in public fields.
 */
package talrovik.tebuwms.bean.dbbusiness;

import java.util.List;

import talrovik.tebuwms.bean.db.T_ZeroPackage;

public class ZeroPrintUtitly {
    public List<T_ZeroPackage> list;
    public String boxCode;
}
