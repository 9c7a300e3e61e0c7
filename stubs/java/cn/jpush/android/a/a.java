// Stand-in for JPush's cell record class (not served by any registry): only the members that
// cn.jpush.android.a.b calls. It keeps the cell's numbers and hands them out as JSON.
package cn.jpush.android.a;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class a {
    private int cellId;
    private int mcc;
    private int systemId;
    private int networkId;
    private String radioType;

    public final void a(int cellId) { this.cellId = cellId; }

    public final void b(int mcc) { this.mcc = mcc; }

    public final void c(int systemId) { this.systemId = systemId; }

    public final void d(int networkId) { this.networkId = networkId; }

    public final void a(String radioType) { this.radioType = radioType; }

    public final JSONArray b() {
        JSONArray array = new JSONArray();
        try {
            JSONObject cell = new JSONObject();
            cell.put("cell_id", cellId);
            cell.put("mcc", mcc);
            cell.put("sid", systemId);
            cell.put("nid", networkId);
            cell.put("radio_type", radioType);
            array.put(cell);
        } catch (JSONException e) {
            // JSONObject.put only throws for non-finite numbers
        }
        return array;
    }

    @Override
    public String toString() {
        return b().toString();
    }
}
