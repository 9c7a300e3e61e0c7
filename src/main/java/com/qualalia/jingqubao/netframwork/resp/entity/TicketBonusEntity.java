/*
 * Holds one bonus record that Gson decodes in RespGetBonusTicket, with every field kept as a
 * String. toString prints every field when that response logs its list. The static getBonusPoints
 * joins bonuses to spots by spot id and turns each match into a GisUtil.Point built from the
 * spot's coordinates.
 */
package com.qualalia.jingqubao.netframwork.resp.entity;

import com.qualalia.jingqubao.model.ui.Spot;
import com.qualalia.jingqubao.view.map.gis.GisUtil;

import java.util.ArrayList;
import java.util.List;

public class TicketBonusEntity {
    public String bonus_id;
    public String bonus_type_id;
    public String bonus_sn;
    public String uid;
    public String pick_time;
    public String used_time;
    public String order_id;
    public String emailed;
    public String open_time;
    public String rid;
    public String spid;
    public String status;

    @Override
    public String toString() {
        return "TicketBonusEntity{" +
                "bonus_id='" + bonus_id + '\'' +
                ", bonus_type_id='" + bonus_type_id + '\'' +
                ", bonus_sn='" + bonus_sn + '\'' +
                ", uid='" + uid + '\'' +
                ", pick_time='" + pick_time + '\'' +
                ", used_time='" + used_time + '\'' +
                ", order_id='" + order_id + '\'' +
                ", emailed='" + emailed + '\'' +
                ", open_time='" + open_time + '\'' +
                ", rid='" + rid + '\'' +
                ", spid='" + spid + '\'' +
                ", status='" + status + '\'' +
                '}';
    }

    /**
     * Uses a nested loop, so output follows bonus order and then spot order. A bonus with no
     * matching spot adds nothing, and one matching two spots adds two points. Example: spid "12"
     * and a spot whose id renders as "12" give Point(12, "", lng, lat).
     */
    public static List<GisUtil.Point> getBonusPoints(List<TicketBonusEntity> bonuses, List<Spot> spots){
        List<GisUtil.Point> points = new ArrayList<GisUtil.Point>();
        for (TicketBonusEntity bonus : bonuses){
            for (Spot spot : spots){
                // The spot id is turned into text with +"" so it can be compared with the String
                // spid; a null spid throws here.
                if(bonus.spid.equals(spot.getScenic_spot_id()+"")){
                    String[] latLngArray = spot.getGeom().getCoordinates();
                    // Index 0 is read as longitude and index 1 as latitude; a non-numeric entry
                    // throws NumberFormatException.
                    double lng = Double.parseDouble(latLngArray[0]);
                    double lat = Double.parseDouble(latLngArray[1]);
                    // spid must also parse as an int, or Integer.parseInt throws and no list is
                    // returned.
                    GisUtil.Point point = new GisUtil.Point(Integer.parseInt(bonus.spid), "", lng, lat);
                    points.add(point);
                }
            }
        }
        return points;
    }
}
