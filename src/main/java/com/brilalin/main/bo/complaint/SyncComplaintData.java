/*
 * Wraps the complaint action strings of one shop and survey; LoadDataDao.getComplaintSyncData
 * builds it only when at least one action row exists.
 */
package com.brilalin.main.bo.complaint;

import java.util.ArrayList;

/** Complaint actions of a shop visit. */
public class SyncComplaintData {
    private ArrayList<String> complaintActionList;

    public ArrayList<String> getComplaintActionList() { return complaintActionList; }
    public void setComplaintActionList(ArrayList<String> complaintActionList) { this.complaintActionList = complaintActionList; }
}
