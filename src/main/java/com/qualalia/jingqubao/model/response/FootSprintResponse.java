/*
 * Holds footprint data as nested maps keyed by year, month and day, and flattens it for a grouped
 * list. mapToList walks years, then months, then days, turning each day into a FootsprintChild and
 * each month into a FootsprintGroup, so the result has one group per month. Only a year's first
 * group carries the year key; later months of that year get null. The order follows the maps' own
 * iteration order.
 */
package com.qualalia.jingqubao.model.response;

import com.qualalia.jingqubao.model.ui.FootsprintArea;
import com.qualalia.jingqubao.model.ui.FootsprintChild;
import com.qualalia.jingqubao.model.ui.FootsprintGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 
 * @ClassName: FootSprintResponse
 * @Description: 云足迹
 */
public class FootSprintResponse extends BaseResponse {
	// id:年 name:月 {id;日  name:日}
	private Map<String, Map<String, Map<String, FootsprintArea>>> data;

	public Map<String, Map<String, Map<String, FootsprintArea>>> getData() {
		return data;
	}

	public void setData(Map<String, Map<String, Map<String, FootsprintArea>>> data) {
		this.data = data;
	}
	
	/**
	 * data must be set first, and each day value must be non-null. Example, iterated in this
	 * order: {"2015": {"3": {"1": a, "5": b}, "4": {"2": c}}} gives ("2015", "3", [1, 5]) and then
	 * (null, "4", [2]).
	 */
	public List<FootsprintGroup> mapToList(){
		List<FootsprintGroup> list = new ArrayList<FootsprintGroup>();
		for(Iterator<Entry<String, Map<String, Map<String, FootsprintArea>>>> iterator=data.entrySet().iterator();iterator.hasNext();){
			String yearStr= "";
			// Reset for each year, so the first-month test applies within every year separately.
			int monthCount = 0;
			Entry<String, Map<String, Map<String, FootsprintArea>>> entry = iterator.next(); 
			yearStr = entry.getKey();
			Map<String, Map<String, FootsprintArea>> monthMap = entry.getValue();
			for(Iterator<Entry<String, Map<String, FootsprintArea>>> monthIt = monthMap.entrySet().iterator();monthIt.hasNext();){
				monthCount++;
				List<FootsprintChild> childs = new ArrayList<FootsprintChild>();
				Entry<String, Map<String, FootsprintArea>> entryM = monthIt.next();
				String monthStr = entryM.getKey();
				Map<String, FootsprintArea> dayMap = entryM.getValue();
				for(Iterator<Entry<String, FootsprintArea>> dayIt = dayMap.entrySet().iterator();dayIt.hasNext();){
					Entry<String, FootsprintArea> entryD = dayIt.next();
					String dayStr = entryD.getKey();
					FootsprintArea area = entryD.getValue();
					FootsprintChild child = new FootsprintChild(dayStr, area.getWeek(), area.getName());
					childs.add(child);
				}
				FootsprintGroup group ;
				// only the first month of a year carries the year label
				if(monthCount ==1 ){
					group = new FootsprintGroup(yearStr, monthStr, childs);
				}else{
					group = new FootsprintGroup(null, monthStr, childs);
				}
				
				list.add(group);
				
			}
			
			
		}
		return list;
	}

}
