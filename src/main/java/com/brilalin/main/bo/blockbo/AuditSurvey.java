/*
 * Collects everything recorded at one shop visit into one object tree: identity and route,
 * location and GPS state, String flags for optional sections, visit times, and lists of survey
 * details, off-take, competition, chiller, hanger, display drive, RTM remarks and pictures. Only
 * id, routeId, clientSurveyId, shop, visittime and additionalPicturesList can be read back.
 * rtmRemarks and additionalPicturesList are created with the object and filled in place; every
 * other reference field stays null until its setter runs.
 */
package com.brilalin.main.bo.blockbo;

import com.brilalin.main.bo.POPsIssued;
import com.brilalin.main.bo.RTMCategory;
import com.brilalin.main.bo.SyncTradeLetter;
import com.brilalin.main.bo.blockbo.competition.Competition;
import com.brilalin.main.bo.blockbo.offtake.OffTake;
import java.util.ArrayList;

/** One shop visit in the object form sent by Sync Data (Gson). */
public class AuditSurvey {
    /**
     * id and clientSurveyId are separate ints; both read 0 until set, so 0 cannot tell an unset id
     * from a real one.
     */
    private int id;
    /**
     * Written unqualified, Surveyor and Shop resolve to same-package blockbo types, not the
     * com.brilalin.main.bo classes of the same names.
     */
    private Surveyor surveyor;
    private int routeId;
    private int clientSurveyId;
    private Shop shop;
    /**
     * Gson uses field names as JSON keys by default, so renaming a field such as ofROute,
     * visittime or poPsIssued changes the key that is sent.
     */
    private int ofROute;
    private int gpsStatus;
    private String longitude;
    private String latitude;
    private int channelId;
    /**
     * hangerAvailability and the is... flags are Strings, not booleans, so their values go out
     * exactly as set, and unset ones are null.
     */
    private String hangerAvailability;
    private int remarkId;
    private String isOffTakeDelivered;
    private String isCompetitionActive;
    private int competitionGroupId;
    private String isChillerVerificationActive;
    private String isDisplayDriveActive;
    private String visittime;
    private String endTime;
    private Image shopImage;
    /**
     * Gson skips null fields by default, so a list that is never set is left out of the JSON
     * entirely, while an empty list is sent as [].
     */
    private ArrayList<SurveyDetail> surveyDetail;
    private ArrayList<OffTake> offTakeList;
    private ArrayList<Competition> competitionList;
    private ArrayList<String> timeChangeList;
    private ArrayList<ChillerVerification> chillerList;
    private ArrayList<HangerVerification> hangerList;
    private ArrayList<String> secondaryList;
    private ArrayList<String> shareShelfList;
    private ArrayList<SurveyTiming> surveyTimingList;
    private ArrayList<DisplayDrive> displayDriveList;
    /**
     * Created with the object, so addRtmRemark never meets null; with no setter or getter, that
     * method is the only way in, and an empty list is sent as [].
     */
    private ArrayList<RTMCategory> rtmRemarks = new ArrayList<RTMCategory>();
    private PopImages popImage;
    private POPsIssued poPsIssued;
    private ArrayList<String> marketIntelligenceImagesList;
    private ArrayList<String> merchandiserQuestionDetailList;
    /**
     * This is blockbo.AdditionalPicture, which carries assetTypeId, not the categoryId of
     * com.brilalin.main.bo.AdditionalPicture; it has only a getter, so callers add to the returned
     * list directly.
     */
    private ArrayList<AdditionalPicture> additionalPicturesList = new ArrayList<AdditionalPicture>();
    private ArrayList<String> complaintActionList;
    private SyncTradeLetter syncTradeLetter;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public void setSurveyor(Surveyor surveyor) { this.surveyor = surveyor; }
    public int getRouteId() { return routeId; }
    public void setRouteId(int routeId) { this.routeId = routeId; }
    public int getClientSurveyId() { return clientSurveyId; }
    public void setClientSurveyId(int clientSurveyId) { this.clientSurveyId = clientSurveyId; }
    public Shop getShop() { return shop; }
    public void setShop(Shop shop) { this.shop = shop; }
    public void setOfROute(int ofROute) { this.ofROute = ofROute; }
    public void setGpsStatus(int gpsStatus) { this.gpsStatus = gpsStatus; }
    public void setLongitude(String longitude) { this.longitude = longitude; }
    public void setLatitude(String latitude) { this.latitude = latitude; }
    public void setChannelId(int channelId) { this.channelId = channelId; }
    public void setHangerAvailability(String hangerAvailability) { this.hangerAvailability = hangerAvailability; }
    public void setRemarkId(int remarkId) { this.remarkId = remarkId; }
    public void setIsOffTakeDelivered(String isOffTakeDelivered) { this.isOffTakeDelivered = isOffTakeDelivered; }
    public void setIsCompetitionActive(String isCompetitionActive) { this.isCompetitionActive = isCompetitionActive; }
    public void setCompetitionGroupId(int competitionGroupId) { this.competitionGroupId = competitionGroupId; }
    public void setIsChillerVerificationActive(String isChillerVerificationActive) { this.isChillerVerificationActive = isChillerVerificationActive; }
    public void setIsDisplayDriveActive(String isDisplayDriveActive) { this.isDisplayDriveActive = isDisplayDriveActive; }
    public void setVisittime(String visittime) { this.visittime = visittime; }
    /**
     * visittime is the only time field with a getter; endTime can be set but not read back here.
     */
    public String getVisittime() { return visittime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
    public void setShopImage(Image shopImage) { this.shopImage = shopImage; }
    public void setSurveyDetail(ArrayList<SurveyDetail> surveyDetail) { this.surveyDetail = surveyDetail; }
    public void setOffTakeList(ArrayList<OffTake> offTakeList) { this.offTakeList = offTakeList; }
    public void setCompetitionList(ArrayList<Competition> competitionList) { this.competitionList = competitionList; }
    public void setTimeChangeList(ArrayList<String> timeChangeList) { this.timeChangeList = timeChangeList; }
    public void setChillerList(ArrayList<ChillerVerification> chillerList) { this.chillerList = chillerList; }
    public void setHangerList(ArrayList<HangerVerification> hangerList) { this.hangerList = hangerList; }
    public void setSecondaryList(ArrayList<String> secondaryList) { this.secondaryList = secondaryList; }
    public void setShareShelfList(ArrayList<String> shareShelfList) { this.shareShelfList = shareShelfList; }
    public void setSurveyTimingList(ArrayList<SurveyTiming> surveyTimingList) { this.surveyTimingList = surveyTimingList; }
    public void setDisplayDriveList(ArrayList<DisplayDrive> displayDriveList) { this.displayDriveList = displayDriveList; }
    public void setPopImage(PopImages popImage) { this.popImage = popImage; }
    public void setPoPsIssued(POPsIssued poPsIssued) { this.poPsIssued = poPsIssued; }
    public void setMarketIntelligenceImagesList(ArrayList<String> marketIntelligenceImagesList) { this.marketIntelligenceImagesList = marketIntelligenceImagesList; }
    public void setMerchandiserQuestionDetailList(ArrayList<String> merchandiserQuestionDetailList) { this.merchandiserQuestionDetailList = merchandiserQuestionDetailList; }
    public ArrayList<AdditionalPicture> getAdditionalPicturesList() { return additionalPicturesList; }
    public void setComplaintActionList(ArrayList<String> complaintActionList) { this.complaintActionList = complaintActionList; }
    public void setSyncTradeLetter(SyncTradeLetter syncTradeLetter) { this.syncTradeLetter = syncTradeLetter; }
    /**
     * Appends a new pair on every call, with no duplicate check: calling addRtmRemark(3, 12) twice
     * leaves two entries for category 3, remark 12.
     */
    public void addRtmRemark(int categoryId, int remarkId) {
        RTMCategory rtm = new RTMCategory();
        rtm.setCategoryId(categoryId);
        rtm.setRemarkId(remarkId);
        rtmRemarks.add(rtm);
    }
}
