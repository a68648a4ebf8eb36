/*
 * Gathers one single-survey request body: the surveyor, a date, device status, four string lists
 * and the visits as AuditSurvey objects. Only auditSurveyList can be read back; the other fields
 * have setters alone and stay null until set.
 */
package com.brilalin.main.bo;

import com.brilalin.main.bo.blockbo.AuditSurvey;
import com.brilalin.main.utils.DeviceStatus;
import java.util.ArrayList;
import java.util.Vector;

/** Body of the single survey request. */
public class SingleSurveyData {
    /**
     * Surveyor here is com.brilalin.main.bo.Surveyor, not the blockbo Surveyor that AuditSurvey
     * holds.
     */
    private Surveyor surveyor;
    private String date;
    private DeviceStatus deviceStatus;
    private ArrayList<String> checkInStatList;
    private ArrayList<String> tposmLoadingList;
    private ArrayList<String> attendanceList;
    private ArrayList<String> qualitativeMeasures;
    private Vector<AuditSurvey> auditSurveyList;

    public void setSurveyor(Surveyor surveyor) { this.surveyor = surveyor; }
    public void setDate(String date) { this.date = date; }
    public void setDeviceStatus(DeviceStatus deviceStatus) { this.deviceStatus = deviceStatus; }
    public void setCheckInStatList(ArrayList<String> checkInStatList) { this.checkInStatList = checkInStatList; }
    public void setTposmLoadingList(ArrayList<String> tposmLoadingList) { this.tposmLoadingList = tposmLoadingList; }
    public void setAttendanceList(ArrayList<String> attendanceList) { this.attendanceList = attendanceList; }
    public void setQualitativeMeasures(ArrayList<String> qualitativeMeasures) { this.qualitativeMeasures = qualitativeMeasures; }
    /**
     * Returns the stored Vector itself, so visits a caller adds become part of this request.
     */
    public Vector<AuditSurvey> getAuditSurveyList() { return auditSurveyList; }
    public void setAuditSurveyList(Vector<AuditSurvey> auditSurveyList) { this.auditSurveyList = auditSurveyList; }
}
