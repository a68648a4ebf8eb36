/*
 * Turns the survey collected during one shop visit into upload form, in two parallel shapes: one
 * variant of a method appends fields to a ByteArrayOutputStream through CommunicationUtil, and the
 * other fills an AuditSurvey object. The values come from the shared UploadAbleDataConteiner,
 * which holds the selected shop, route and visit times, as well as from DataHolder maps, user
 * preferences and DAO queries. Stream variants write untagged ints, strings and image bytes in a
 * fixed order, using count prefixes and presence markers ("Y"/"N" strings or 1/0 ints), so fields
 * can only be told apart by position and call order. Object variants attach picture timestamps but
 * no image bytes. Most object variants query with the shop, route and client survey id that
 * writeShopData(Context, AuditSurvey) stores on the survey.
 */
package com.brilalin.main.model;

import android.content.Context;

import com.brilalin.main.bo.AdditionalPicture;
import com.brilalin.main.bo.Competition;
import com.brilalin.main.bo.DisplayDriveOb;
import com.brilalin.main.bo.MerchandiserHanger;
import com.brilalin.main.bo.POPsIssued;
import com.brilalin.main.bo.Picture;
import com.brilalin.main.bo.PruductsValues;
import com.brilalin.main.bo.RTMCategory;
import com.brilalin.main.bo.RetailerRemarks;
import com.brilalin.main.bo.ShopChillerList;
import com.brilalin.main.bo.ShopPOP;
import com.brilalin.main.bo.SyncTradeLetter;
import com.brilalin.main.bo.TakeOff;
import com.brilalin.main.bo.TimeLog;
import com.brilalin.main.bo.blockbo.AuditSurvey;
import com.brilalin.main.bo.blockbo.ChillerVerification;
import com.brilalin.main.bo.blockbo.DisplayDrive;
import com.brilalin.main.bo.blockbo.HangerVerification;
import com.brilalin.main.bo.blockbo.Image;
import com.brilalin.main.bo.blockbo.PopImages;
import com.brilalin.main.bo.blockbo.Shop;
import com.brilalin.main.bo.blockbo.SurveyDetail;
import com.brilalin.main.bo.blockbo.SurveyTiming;
import com.brilalin.main.bo.blockbo.Surveyor;
import com.brilalin.main.bo.blockbo.offtake.OffTake;
import com.brilalin.main.bo.complaint.SyncComplaintData;
import com.brilalin.main.db.LoadDataDao;
import com.brilalin.main.db.MerchandiserDataDao;
import com.brilalin.main.db.SyncDao;
import com.brilalin.main.network.CommunicationUtil;
import com.brilalin.main.preferences.UserPreferences;
import com.brilalin.main.utils.DataHolder;
import com.brilalin.main.utils.UploadAbleDataConteiner;
import com.brilalin.main.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Writes the collected survey data either to a sync byte stream or into an
 * AuditSurvey object.
 */
public class SyncHelperModel {
    Logger LOG = LoggerFactory.getLogger(SyncHelperModel.class);

    /**
     * Writes the shop-visit header: project type, user, route, shop, route type and GPS status as
     * ints, then a run of optional sections each opened by a "Y"/"N" string, then the visit start
     * and end timestamps and a flagged shop picture. Nothing in the stream labels these fields, so
     * adding, removing or reordering any write shifts every later field for whoever reads it. The
     * selected shop and route come from the shared UploadAbleDataConteiner, which therefore has to
     * hold the current visit before this runs.
     */
    public void writeShopData(Context _mContext,
            CommunicationUtil communicationUtil,
            ByteArrayOutputStream bytearrayoutputstream) throws Exception {
        // Shop and route ids stay strings here because they build lookup keys below; for example,
        // shop "12" and route "7" give the display-drive key "12_7" and the picture name
        // "shop_12_7".
        String shopId = UploadAbleDataConteiner.getDataContainer()
                .getSelectedShopId();
        String routeId = UploadAbleDataConteiner.getDataContainer()
                .getSelectedRootId();
        // WRITING MERCHANDISER DETAILS
        communicationUtil.writeInt(bytearrayoutputstream,
                UserPreferences.getPreferences().getProjectType(_mContext));
        // The user id is kept as a string in preferences and converted here; route and shop ids
        // are then re-read from the container and converted the same way.
        communicationUtil.writeInt(bytearrayoutputstream,
                Utils.parseInteger(UserPreferences.getPreferences()
                        .getUserId(_mContext)));
        communicationUtil.writeInt(
                bytearrayoutputstream,
                Utils.parseInteger(UploadAbleDataConteiner.getDataContainer()
                        .getSelectedRootId()));
        communicationUtil.writeInt(
                bytearrayoutputstream,
                Utils.parseInteger(UploadAbleDataConteiner.getDataContainer()
                        .getSelectedShopId()));
        communicationUtil.writeInt(bytearrayoutputstream,
                UploadAbleDataConteiner.getDataContainer().getRouteType());
        communicationUtil.writeInt(bytearrayoutputstream,
                UploadAbleDataConteiner.getDataContainer().getGps_status());
        // Coordinates are sent only when a non-empty longitude exists: "Y" followed by longitude
        // and then latitude, otherwise a lone "N". Latitude is not checked in the "Y" branch, so
        // only the longitude decides which of the two shapes is written.
        if (UploadAbleDataConteiner.getDataContainer()
                .getSelectedShopLongitude() != null
                && !UploadAbleDataConteiner.getDataContainer()
                        .getSelectedShopLongitude().equals("")) {
            communicationUtil.writeString(bytearrayoutputstream,
                    "Y");
            communicationUtil
                    .writeString(
                            bytearrayoutputstream,
                            UploadAbleDataConteiner.getDataContainer()
                                    .getSelectedShopLongitude());
            communicationUtil.writeString(bytearrayoutputstream,
                    UploadAbleDataConteiner.getDataContainer()
                            .getSelectedShoplatitude());
        } else {
            communicationUtil.writeString(bytearrayoutputstream,
                    "N");
        }
        communicationUtil.writeInt(
                bytearrayoutputstream,
                Utils.parseInteger(UploadAbleDataConteiner.getDataContainer()
                        .getSelectedChannelId()));
        // Hanger availability is forwarded verbatim when present; a null becomes "N", so exactly
        // one string is always written here.
        if (UploadAbleDataConteiner.getDataContainer().getHangerAvailbility() != null) {
            communicationUtil.writeString(bytearrayoutputstream,
                    UploadAbleDataConteiner.getDataContainer()
                            .getHangerAvailbility());
        } else {
            communicationUtil.writeString(bytearrayoutputstream,
                    "N");
        }
        communicationUtil.writeInt(bytearrayoutputstream,
                UploadAbleDataConteiner.getDataContainer().getRemarksId());
        // Any case of "y" counts as delivered and is normalised to upper-case "Y"; null or any
        // other text gives "N".
        if (UploadAbleDataConteiner.getDataContainer().getOffTakeDelivery() != null
                && UploadAbleDataConteiner.getDataContainer()
                        .getOffTakeDelivery()
                        .equalsIgnoreCase("y")) {
            communicationUtil.writeString(bytearrayoutputstream,
                    "Y");
        } else {
            communicationUtil.writeString(bytearrayoutputstream,
                    "N");
        }

        // Queries competition items for this shop and route with false as the first argument. When
        // at least one item exists, "Y" is followed by the group id of the first item only, so an
        // extra int follows "Y" and none follows "N".
        Vector<Competition> competitionVector = SyncDao.getCompetitionItem(
                false, shopId, routeId);
        if (competitionVector.size() > 0) {
            communicationUtil.writeString(bytearrayoutputstream,
                    "Y");
            communicationUtil.writeInt(bytearrayoutputstream, Utils
                    .parseInteger(competitionVector.get(0).getGroupId()));
        } else {
            communicationUtil.writeString(bytearrayoutputstream,
                    "N");
        }

        // The chiller verification tab counts as active only when its stored value is exactly the
        // string "1"; null or anything else gives "N".
        if (UploadAbleDataConteiner.getDataContainer()
                .getSelectedChillerVerificationTAb() != null
                && UploadAbleDataConteiner.getDataContainer()
                        .getSelectedChillerVerificationTAb().equals("1")) {
            communicationUtil.writeString(bytearrayoutputstream,
                    "Y");

        } else {
            communicationUtil.writeString(bytearrayoutputstream,
                    "N");
        }

        // Display drive is marked active when the shared group-name map exists and has a non-empty
        // list under "shopId_routeId". A missing map, a missing key or an empty list each give
        // "N". writeDisplayDrive reads the same map and key, so "Y" here means it will write one
        // block per listed group.
        if (DataHolder.getDataHolder().getDisplayDriveGroupNamesListMap() != null) {
            Vector<String> displayDriveGroupList = DataHolder.getDataHolder()
                    .getDisplayDriveGroupNamesListMap()
                    .get(shopId + "_" + routeId);
            if (displayDriveGroupList != null
                    && displayDriveGroupList.size() > 0) {
                communicationUtil.writeString(bytearrayoutputstream,
                        "Y");
            } else {
                communicationUtil.writeString(bytearrayoutputstream,
                        "N");
            }

        } else {
            communicationUtil.writeString(bytearrayoutputstream,
                    "N");
        }

        // Visit start and end timestamps follow as two strings, taken from the container without a
        // null check.
        communicationUtil.writeString(bytearrayoutputstream,
                UploadAbleDataConteiner.getDataContainer().getShopTimeStamp());
        communicationUtil.writeString(bytearrayoutputstream,
                UploadAbleDataConteiner.getDataContainer()
                        .getShopEndTimeStamp());
        // The shop picture is loaded from local storage under "shop_<shopId>_<routeId>" and
        // converted to bytes. Any exception while loading or converting is swallowed and treated
        // as no picture, so a missing file never aborts the header.
        byte[] shopImageByteArray = null;
        try {
            Utils utils = Utils.getInstance();
            shopImageByteArray = Utils.bitmapToByte(utils.loadImageFromStorage(
                    _mContext,
                    "shop" + "_" + shopId + "_" + routeId));
        } catch (Exception e) {
            shopImageByteArray = null;
        }
        // Flag 1 is followed by the image bytes and the picture timestamp, while flag 0 stands
        // alone. A zero-length array counts as no picture.
        if (shopImageByteArray != null && shopImageByteArray.length > 0) {
            communicationUtil.writeInt(bytearrayoutputstream,
                    1);
            communicationUtil.writeImage(bytearrayoutputstream,
                    shopImageByteArray);
            communicationUtil.writeString(bytearrayoutputstream,
                    UploadAbleDataConteiner.getDataContainer()
                            .getShopPictureTimeStamp());
        } else {
            communicationUtil.writeInt(bytearrayoutputstream,
                    0);
        }

    }

    /**
     * Puts the same header into an AuditSurvey instead of the byte stream: surveyor, route, client
     * survey id, shop, route type, GPS status, coordinates, channel and the Y/N section markers.
     * The shop, route and client survey id set here are the values the other AuditSurvey writers
     * read back for their queries, so this call supplies their keys. No image bytes are attached.
     */
    public void writeShopData(Context _mContext, AuditSurvey auditSurvey)
            throws Exception {
        String shopId = UploadAbleDataConteiner.getDataContainer()
                .getSelectedShopId();
        String routeId = UploadAbleDataConteiner.getDataContainer()
                .getSelectedRootId();

        Surveyor surveyor = new Surveyor();
        surveyor.setId(Utils.parseInteger(UserPreferences.getPreferences()
                .getUserId(_mContext)));
        // The surveyor gets the user id and a fixed merchandiser id of -1; no merchandiser id is
        // looked up here.
        surveyor.setMerchandiserId(-1);
        auditSurvey.setSurveyor(surveyor);

        auditSurvey.setRouteId(Utils.parseInteger(UploadAbleDataConteiner
                .getDataContainer().getSelectedRootId()));
        // Concatenating with "" turns whatever type the container returns into a string before it
        // is parsed.
        auditSurvey.setClientSurveyId(Utils.parseInteger(""
                + UploadAbleDataConteiner.getDataContainer()
                        .getClientServeyId()));

        Shop shop = new Shop();
        shop.setId(Utils.parseInteger(UploadAbleDataConteiner
                .getDataContainer().getSelectedShopId()));
        auditSurvey.setShop(shop);
        auditSurvey.setOfROute(UploadAbleDataConteiner.getDataContainer()
                        .getRouteType());
        auditSurvey.setGpsStatus(UploadAbleDataConteiner.getDataContainer()
                        .getGps_status());
        
        // Unlike the stream variant, longitude and latitude are copied unconditionally, so an
        // empty or null coordinate passes through as is instead of producing an "N" marker.
        auditSurvey.setLongitude(UploadAbleDataConteiner
                .getDataContainer().getSelectedShopLongitude());
        auditSurvey.setLatitude(UploadAbleDataConteiner.getDataContainer()
                        .getSelectedShoplatitude());

        auditSurvey.setChannelId(Utils.parseInteger(UploadAbleDataConteiner
                .getDataContainer().getSelectedChannelId()));
        // Hanger availability and remark id are copied without the "N" default the stream variant
        // applies to a null availability.
        auditSurvey.setHangerAvailability(UploadAbleDataConteiner
                        .getDataContainer().getHangerAvailbility());
        auditSurvey.setRemarkId(UploadAbleDataConteiner.getDataContainer()
                        .getRemarksId());

        // Same rule as the stream header: "y" in any case becomes "Y", and everything else becomes
        // "N".
        if (UploadAbleDataConteiner.getDataContainer().getOffTakeDelivery() != null
                && UploadAbleDataConteiner.getDataContainer()
                        .getOffTakeDelivery()
                        .equalsIgnoreCase("y")) {
            auditSurvey.setIsOffTakeDelivered("Y");
        } else {
            auditSurvey.setIsOffTakeDelivered("N");
        }

        // Uses the same query and false flag as the stream header; the first item's group id is
        // recorded only when the list is non-empty.
        Vector<Competition> competitionVector = SyncDao.getCompetitionItem(
                false, shopId, routeId);
        if (competitionVector.size() > 0) {
            auditSurvey.setIsCompetitionActive("Y");
            auditSurvey.setCompetitionGroupId(Utils.parseInteger(competitionVector.get(0).getGroupId()));
        } else {
            auditSurvey.setIsCompetitionActive("N");
        }

        // The chiller verification and display drive markers follow the same rules as in the
        // stream variant, the latter keyed by the "shopId_routeId" pair.
        if (UploadAbleDataConteiner.getDataContainer()
                .getSelectedChillerVerificationTAb() != null
                && UploadAbleDataConteiner.getDataContainer()
                        .getSelectedChillerVerificationTAb().equals("1")) {
            auditSurvey.setIsChillerVerificationActive("Y");
        } else {
            auditSurvey.setIsChillerVerificationActive("N");
        }

        if (DataHolder.getDataHolder().getDisplayDriveGroupNamesListMap() != null) {
            Vector<String> displayDriveGroupList = DataHolder.getDataHolder()
                    .getDisplayDriveGroupNamesListMap()
                    .get(shopId + "_" + routeId);
            if (displayDriveGroupList != null
                    && displayDriveGroupList.size() > 0) {
                auditSurvey.setIsDisplayDriveActive("Y");
            } else {
                auditSurvey.setIsDisplayDriveActive("N");
            }

        } else {
            auditSurvey.setIsDisplayDriveActive("N");
        }

        auditSurvey.setVisittime(UploadAbleDataConteiner.getDataContainer()
                .getShopTimeStamp());
        auditSurvey.setEndTime(UploadAbleDataConteiner.getDataContainer().getShopEndTimeStamp());

        // Only the timestamp goes onto the shop image; the picture file itself is not read by this
        // method.
        Image image = new Image();
        image.setTime(UploadAbleDataConteiner.getDataContainer()
                .getShopPictureTimeStamp());
        auditSurvey.setShopImage(image);
    }

    /**
     * Writes the product list as a count followed by three ints per product: product id, available
     * value and must-have value. A null available or must-have value is written as 0, so every
     * record keeps the same width. For example, a product with available value "4" and no
     * must-have value contributes its id, 4 and 0. The vector is read from the container and sized
     * without a null check, so it has to be set before this runs.
     */
    public void writeProductData(Context _mContext,
            CommunicationUtil communicationUtil,
            ByteArrayOutputStream bytearrayoutputstream) throws Exception {
        Vector<PruductsValues> syncAbleProductDataVector = UploadAbleDataConteiner
                .getDataContainer().getSyncAbleProductDataVector();
        communicationUtil.writeInt(bytearrayoutputstream,
                syncAbleProductDataVector.size());
        for (int index = 0; index < syncAbleProductDataVector.size(); index++) {
            communicationUtil.writeInt(
                    bytearrayoutputstream,
                    Utils.parseInteger(syncAbleProductDataVector.get(index)
                            .getProductId()));
            if (syncAbleProductDataVector.get(index).getAvailableValue() != null) {
                communicationUtil.writeInt(
                        bytearrayoutputstream,
                        Utils.parseInteger(syncAbleProductDataVector.get(index)
                                .getAvailableValue()));

            } else {
                communicationUtil.writeInt(bytearrayoutputstream, 0);
            }

            if (syncAbleProductDataVector.get(index).getMustHaveValue() != null) {
                communicationUtil.writeInt(
                        bytearrayoutputstream,
                        Utils.parseInteger(syncAbleProductDataVector.get(index)
                                .getMustHaveValue()));

            } else {
                communicationUtil.writeInt(bytearrayoutputstream, 0);
            }
        }
    }
    
    /**
     * Builds one SurveyDetail per product from the same container vector. The product id becomes
     * the product map id, the available value becomes units available and the must-have value
     * becomes facing units, each null defaulting to 0. The list is passed to the survey even when
     * empty.
     */
    public void writeProductData(Context _mContext, AuditSurvey auditSurvey) throws Exception {
        ArrayList<SurveyDetail> surveyDetailList = new ArrayList<SurveyDetail>();
        Vector<PruductsValues> syncAbleProductDataVector = UploadAbleDataConteiner
                .getDataContainer().getSyncAbleProductDataVector();
        for (int index = 0; index < syncAbleProductDataVector.size(); index++) {
            SurveyDetail surveyDetail = new SurveyDetail();
            surveyDetail.setProductMapId(Utils.parseInteger(syncAbleProductDataVector.get(index)
                    .getProductId()));
            if (syncAbleProductDataVector.get(index).getAvailableValue() != null) {
                surveyDetail.setUnitsAvailable(Utils.parseInteger(syncAbleProductDataVector.get(index)
                        .getAvailableValue()));

            } else {
                surveyDetail.setUnitsAvailable(0);
            }

            if (syncAbleProductDataVector.get(index).getMustHaveValue() != null) {
                surveyDetail.setFacingUnits(Utils.parseInteger(syncAbleProductDataVector.get(index)
                        .getMustHaveValue()));

            } else {
                surveyDetail.setFacingUnits(0);
            }

            surveyDetailList.add(surveyDetail);
        }
        auditSurvey.setSurveyDetail(surveyDetailList);
    }

    /**
     * Writes off-take rows for the container's client survey id: a count, then per row the group
     * id, product id, product value and pieces value as ints, with null values written as 0. A
     * null query result writes a single 0 count, which is the same output as an empty list.
     */
    public void writeOffTakeData(Context _mContext,
            CommunicationUtil communicationUtil,
            ByteArrayOutputStream bytearrayoutputstream) throws Exception {
        Vector<TakeOff> offTakeVector = LoadDataDao.getOffTakeData(UploadAbleDataConteiner.getDataContainer().getClientServeyId());
        
        if (offTakeVector != null) {
            communicationUtil.writeInt(bytearrayoutputstream,
                    offTakeVector.size());
            for (TakeOff data : offTakeVector) {
                communicationUtil.writeInt(bytearrayoutputstream,
                        Utils.parseInteger(data.getGroupId()));
                communicationUtil.writeInt(bytearrayoutputstream,
                        Utils.parseInteger(data.getProductId()));
                if (data.getProductValue() != null) {
                    communicationUtil.writeInt(bytearrayoutputstream,
                            Utils.parseInteger(data.getProductValue()));

                } else {
                    communicationUtil.writeInt(bytearrayoutputstream, 0);
                }

                if (data.getPiecesValue() != null) {
                    communicationUtil.writeInt(bytearrayoutputstream,
                            Utils.parseInteger(data.getPiecesValue()));

                } else {
                    communicationUtil.writeInt(bytearrayoutputstream, 0);
                }
            }
        } else {
            communicationUtil.writeInt(bytearrayoutputstream, 0);
        }
    }
    
    /**
     * Fills the survey's off-take list from the rows stored under the survey's own client survey
     * id. Product value maps to product count and pieces value to delivery count, with null
     * becoming 0. A null survey is skipped entirely.
     */
    public void writeOffTakeData(Context _mContext,
            AuditSurvey auditSurvey) throws Exception {
        if (auditSurvey != null) {
            Vector<TakeOff> offTakeVector = LoadDataDao.getOffTakeData(auditSurvey.getClientSurveyId());
            ArrayList<OffTake> offTakeList = new ArrayList<OffTake>();
            for (TakeOff data : offTakeVector) {
                OffTake offTake = new OffTake();
                offTake.setGroupId(Utils.parseInteger(data.getGroupId()));
                offTake.setProductId(Utils.parseInteger(data.getProductId()));
                if (data.getProductValue() != null) {
                    offTake.setProductCount(Utils.parseInteger(data.getProductValue()));

                } else {
                    offTake.setProductCount(0);
                }
                if (data.getPiecesValue() != null) {
                    offTake.setDeliveryCount(Utils.parseInteger(data.getPiecesValue()));

                } else {
                    offTake.setDeliveryCount(0);
                }
                offTakeList.add(offTake);
            }
            auditSurvey.setOffTakeList(offTakeList);
        }
    }

    /**
     * Writes competition entries for the selected shop and route, queried with false as the first
     * argument: a count, then group id, product id and product count per entry, with a null count
     * written as 0. writeShopData runs the same query for its competition marker, so with
     * unchanged data a "Y" there corresponds to a non-zero count here.
     */
    public void writeCompetitionData(Context _mContext,
            CommunicationUtil communicationUtil,
            ByteArrayOutputStream bytearrayoutputstream) throws Exception {
        Vector<Competition> competitionVector = SyncDao.getCompetitionItem(
                false, UploadAbleDataConteiner.getDataContainer()
                        .getSelectedShopId(), UploadAbleDataConteiner
                        .getDataContainer().getSelectedRootId());
        communicationUtil.writeInt(bytearrayoutputstream,
                competitionVector.size());
        for (Competition data : competitionVector) {
            communicationUtil.writeInt(bytearrayoutputstream,
                    Utils.parseInteger(data.getGroupId()));
            communicationUtil.writeInt(bytearrayoutputstream,
                    Utils.parseInteger(data.getProductId()));
            if (data.getProductCount() != null) {
                communicationUtil.writeInt(bytearrayoutputstream,
                        Utils.parseInteger(data.getProductCount()));

            } else {
                communicationUtil.writeInt(bytearrayoutputstream, 0);
            }
        }

    }
    
    /**
     * Builds the survey's competition list from the shop and route stored in the survey, converted
     * back to strings for the query. It passes true as the first argument where the stream variant
     * passes false. Each row becomes a blockbo Competition with a null product count mapped to 0,
     * and the list is set even when empty.
     */
    public void writeCompetitionData(Context _mContext,
            AuditSurvey auditSurvey) throws Exception {
        Vector<Competition> competitionVector = SyncDao.getCompetitionItem(
                true, ""+auditSurvey.getShop().getId(), ""+auditSurvey.getRouteId());
        ArrayList<com.brilalin.main.bo.blockbo.competition.Competition> competitionList = new ArrayList<com.brilalin.main.bo.blockbo.competition.Competition>();
        for (Competition data : competitionVector) {
            com.brilalin.main.bo.blockbo.competition.Competition competition = new com.brilalin.main.bo.blockbo.competition.Competition();
            competition.setGroupId(Utils.parseInteger(data.getGroupId()));
            competition.setProductId(Utils.parseInteger(data.getProductId()));
            if (data.getProductCount() != null) {
                competition.setProductCount(Utils.parseInteger(data.getProductCount()));

            } else {
                competition.setProductCount(0);
            }
            competitionList.add(competition);
        }
        
        auditSurvey.setCompetitionList(competitionList);

    }

    /**
     * Writes the recorded time-change values as a count followed by one string each; a null or
     * empty log writes a lone 0.
     */
    public void writeTimeData(Context _mContext,
            CommunicationUtil communicationUtil,
            ByteArrayOutputStream bytearrayoutputstream) throws Exception {
        if (UploadAbleDataConteiner.getDataContainer().getTimeLogDataVector() != null
                && !UploadAbleDataConteiner.getDataContainer()
                        .getTimeLogDataVector().isEmpty()) {
            communicationUtil.writeInt(bytearrayoutputstream, UploadAbleDataConteiner.getDataContainer()
                            .getTimeLogDataVector().size());
            for (TimeLog data : UploadAbleDataConteiner.getDataContainer()
                    .getTimeLogDataVector()) {
                communicationUtil.writeString(bytearrayoutputstream,
                        data.getTimechanged());
            }

        } else {
            communicationUtil.writeInt(bytearrayoutputstream, 0);
        }
    }

    /**
     * Copies each recorded time-change value into a new list. When the log is null or empty, the
     * survey's time-change list is left untouched rather than set to an empty list.
     */
    public void writeTimeData(Context _mContext, AuditSurvey auditSurvey)
            throws Exception {
        ArrayList<String> timeEventList = new ArrayList<String>();

        if (UploadAbleDataConteiner.getDataContainer().getTimeLogDataVector() != null
                && !UploadAbleDataConteiner.getDataContainer()
                        .getTimeLogDataVector().isEmpty()) {

            for (TimeLog data : UploadAbleDataConteiner.getDataContainer()
                    .getTimeLogDataVector()) {
                timeEventList.add(data.getTimechanged());
            }
            auditSurvey.setTimeChangeList(timeEventList);
        }
    }

    public void writeChillerData(Context _mContext,
            CommunicationUtil communicationUtil,
            ByteArrayOutputStream bytearrayoutputstream) throws Exception {

    }
    
    /**
     * Builds one ChillerVerification per chiller stored for the survey's shop and route. Each
     * copies ids, remark, modified type, location question, utilization, start and end times,
     * before and after picture timestamps, and the verification code and image time. Each chiller
     * also gets its POSM deployment rows and depth picture timestamps, plus product details when
     * it has a remark id. When no chillers are found, the survey's chiller list is not set at all.
     */
    public void writeChillerData(Context _mContext, AuditSurvey auditSurvey) throws Exception {

        ArrayList<ChillerVerification> chillerVerificationList = new ArrayList<ChillerVerification>();
        ArrayList<ShopChillerList> chillerList = LoadDataDao.getShopChiller(""+auditSurvey.getShop().getId(), ""+auditSurvey.getRouteId());
        if(chillerList!=null && chillerList.size()!=0) {
        for (ShopChillerList chiller : chillerList) {
            ChillerVerification chillerVerification = new ChillerVerification();
            chillerVerification.setTypeId(Utils.parseInteger(chiller.getShopChillerId()));
            chillerVerification.setRemarkId(Utils.parseInteger(chiller.getShopChillerRemakrId()));
            chillerVerification.setTypeAvailableOnSurvey(Utils.parseInteger(chiller.getChillerModifiedType()));
            chillerVerification.setLocationRemarkId(chiller.getChillerQuestion());
            chillerVerification.setUtilization(chiller.getChillerUtilization());
            chillerVerification.setStartTime(chiller.getStartTime());
            chillerVerification.setEndTime(chiller.getEndTime());
            Image shopImage = new Image();
            shopImage.setTime(chiller.getShopChillerTime());
            chillerVerification.setShopImage(shopImage);
            Image postImage = new Image();
            postImage.setTime(chiller.getChillerAfterTime());
            chillerVerification.setPostImage(postImage);
            chillerVerification.setChillerVerifcationCode(chiller.getChillerVerificationCode());
            chillerVerification.setChillerVerificationImageTime(chiller.getChillerVerificationImage());
            // POSM deployment data is looked up by the client survey id together with the numeric
            // chiller id.
            chillerVerification.setChillerSurveyPosmDetails(LoadDataDao.getPosmDeploymentData(auditSurvey.getClientSurveyId(), 
                            Utils.parseInteger(chiller.getShopChillerId())));
            
            // Product details are gathered only for chillers with a non-null remark id, queried
            // with 1 as the second argument and the modified chiller type as key; writeHangerData
            // calls the same query with 2 and the hanger id. Unlike writeProductData, the values
            // go through parseInteger without null defaults.
            if(chiller.getShopChillerRemakrId() != null) {
                Vector<PruductsValues> pruductsValuesList = LoadDataDao.getChillerProductData(auditSurvey.getClientSurveyId(), 1, chiller.getChillerModifiedType());
                if(pruductsValuesList != null) {
                    ArrayList<SurveyDetail> surveyDetailList = new ArrayList<SurveyDetail>();
                    for(PruductsValues data : pruductsValuesList) {
                        SurveyDetail surveyDetail = new SurveyDetail();
                        surveyDetail.setProductMapId(Utils.parseInteger(data.getProductId()));
                        surveyDetail.setFacingUnits(Utils.parseInteger(data.getMustHaveValue()));
                        surveyDetail.setStock(Utils.parseInteger(data.getStockCount()));
                        surveyDetail.setUnitsAvailable(Utils.parseInteger(data.getAvailableValue()));
                        surveyDetailList.add(surveyDetail);
                    }
                    chillerVerification.setProductDetails(surveyDetailList);
                }
                
            }
            
            // Depth pictures are looked up by chiller id, route and shop. Each one adds an Image
            // whose timestamp is set only when a time is stored, so a picture without a time still
            // adds an Image that has no time.
            Vector<Picture> pictureVector = LoadDataDao.getChillerImage(chiller.getShopChillerId(), ""+auditSurvey.getRouteId(), ""+auditSurvey.getShop().getId());
            for(Picture data : pictureVector) {
                Image image = new Image();
                if(data.getPictureTime() != null) {
                    image.setTime(data.getPictureTime());
                }
                chillerVerification.addDepthImage(image);;
            }
            chillerVerificationList.add(chillerVerification);
        }
        auditSurvey.setChillerList(chillerVerificationList);
        }
    }
    
    /**
     * Builds one HangerVerification per hanger row stored under the survey's client survey id,
     * with the hanger id as type, the remark id, and the before and after picture timestamps.
     * Products come from the chiller product query with 2 as its second argument and the hanger id
     * as key. Depth pictures come from the chiller picture query keyed by hanger id, route and
     * shop. Nothing is set on the survey when no hanger rows exist.
     */
    public void writeHangerData(Context _mContext, AuditSurvey auditSurvey) throws Exception {
        ArrayList<HangerVerification> hangerVerificationList = new ArrayList<HangerVerification>();
        Vector<MerchandiserHanger> merchandiserHangerList = LoadDataDao.getMerchandiserHangerData(auditSurvey.getClientSurveyId());
        if(merchandiserHangerList != null && merchandiserHangerList.size() != 0 ) {
        for(MerchandiserHanger hanger : merchandiserHangerList) {
            HangerVerification hangerVerification = new HangerVerification();
            hangerVerification.setTypeId(hanger.getHangerId());
            hangerVerification.setRemarkId(hanger.getRemarkId());
            Image preImage = new Image();
            preImage.setTime(hanger.getPrePicture());
            hangerVerification.setPreImage(preImage);
            Image postImage = new Image();
            postImage.setTime(hanger.getPostPicture());
            hangerVerification.setPostImage(postImage); 
            
            Vector<PruductsValues> pruductsValuesList = LoadDataDao.getChillerProductData(auditSurvey.getClientSurveyId(), 
                                                                                            2, ""+hanger.getHangerId());
            
            if(pruductsValuesList != null) {
                ArrayList<SurveyDetail> surveyDetailList = new ArrayList<SurveyDetail>();
                for(PruductsValues data : pruductsValuesList) {
                    SurveyDetail surveyDetail = new SurveyDetail();
                    surveyDetail.setProductMapId(Utils.parseInteger(data.getProductId()));
                    surveyDetail.setFacingUnits(Utils.parseInteger(data.getMustHaveValue()));
                    surveyDetail.setStock(Utils.parseInteger(data.getStockCount()));
                    surveyDetail.setUnitsAvailable(Utils.parseInteger(data.getAvailableValue()));
                    surveyDetailList.add(surveyDetail);
                }
                hangerVerification.setProductDetails(surveyDetailList);
            }
            Vector<Picture> pictureVector = LoadDataDao.getChillerImage(""+hanger.getHangerId(), ""+auditSurvey.getRouteId(), ""+auditSurvey.getShop().getId());
            for(Picture data : pictureVector) {
                Image image = new Image();
                if(data.getPictureTime() != null) {
                    image.setTime(data.getPictureTime());
                }
                hangerVerification.addDepthImage(image);;
            }
            hangerVerificationList.add(hangerVerification);
        }
        auditSurvey.setHangerList(hangerVerificationList); 
        }
    }

    public void writeSecandaryData(Context _mContext,
            CommunicationUtil communicationUtil,
            ByteArrayOutputStream bytearrayoutputstream) throws Exception {

    }

    /**
     * Attaches the secondary display rows that the DAO returns for this client survey id, shop and
     * route, unchanged.
     */
    public void writeSecandaryData(Context _mContext, AuditSurvey auditSurvey)
            throws Exception {
        auditSurvey.setSecondaryList(LoadDataDao.getScandaryDisplayInfo(auditSurvey.getClientSurveyId(), 
                auditSurvey.getShop().getId(), auditSurvey.getRouteId()));
    }

    /**
     * Attaches share-of-shelf rows; unlike most queries here, this one receives only the route and
     * shop, with no client survey id.
     */
    public void writeShareOfShelf(Context _mContext, AuditSurvey auditSurvey)
            throws Exception {
        auditSurvey.setShareShelfList(LoadDataDao.getShareOfShelf(
                auditSurvey.getRouteId(), auditSurvey.getShop().getId()));
    }

    public void writeCategoryData(Context _mContext,
            CommunicationUtil communicationUtil,
            ByteArrayOutputStream bytearrayoutputstream) throws Exception {

    }

    /**
     * Writes per-category timing rows: a count, then per row the category id and type id as ints
     * and ten timestamp strings in a fixed order (availability, primary, secondary, facing and
     * availability count, each as start then end). Null timestamps become empty strings, so every
     * row has the same number of fields. For example, a row with only its availability start set
     * writes that value followed by nine empty strings.
     */
    public void writeSurveyTiming(Context _mContext,
            CommunicationUtil communicationUtil,
            ByteArrayOutputStream bytearrayoutputstream) throws Exception {
        String shopId = UploadAbleDataConteiner.getDataContainer()
                .getSelectedShopId();
        String routeId = UploadAbleDataConteiner.getDataContainer()
                .getSelectedRootId();
        // The rows are keyed by the merchandiser data id found for the selected shop and the visit
        // start timestamp, converted shop and route ids following.
        long merchandiserDataId = MerchandiserDataDao
                .isMerchandiserDataExist(UploadAbleDataConteiner
                        .getDataContainer().getSelectedShopId(),
                        UploadAbleDataConteiner.getDataContainer()
                                .getShopTimeStamp());
        ArrayList<SurveyTiming> surveyTimingList = LoadDataDao.getSurveyTiming(
                merchandiserDataId, Utils.parseInteger(shopId),
                Utils.parseInteger(routeId));

        communicationUtil.writeInt(bytearrayoutputstream,
                surveyTimingList.size());
        for (SurveyTiming data : surveyTimingList) {
            communicationUtil.writeInt(bytearrayoutputstream,
                    data.getCategoryId());
            communicationUtil.writeInt(bytearrayoutputstream, data.getTypeId());
            if (data.getAvailStartTime() != null) {
                communicationUtil.writeString(bytearrayoutputstream,
                        data.getAvailStartTime());

            } else {
                communicationUtil.writeString(bytearrayoutputstream, "");
            }
            if (data.getAvailEndTime() != null) {
                communicationUtil.writeString(bytearrayoutputstream,
                        data.getAvailEndTime());

            } else {
                communicationUtil.writeString(bytearrayoutputstream, "");
            }
            if (data.getPrimaryStartTime() != null) {
                communicationUtil.writeString(bytearrayoutputstream,
                        data.getPrimaryStartTime());

            } else {
                communicationUtil.writeString(bytearrayoutputstream, "");
            }
            if (data.getPrimaryEndTime() != null) {
                communicationUtil.writeString(bytearrayoutputstream,
                        data.getPrimaryEndTime());

            } else {
                communicationUtil.writeString(bytearrayoutputstream, "");
            }
            if (data.getSecondaryStartTime() != null) {
                communicationUtil.writeString(bytearrayoutputstream,
                        data.getSecondaryStartTime());

            } else {
                communicationUtil.writeString(bytearrayoutputstream, "");
            }
            if (data.getSecondaryEndTime() != null) {
                communicationUtil.writeString(bytearrayoutputstream,
                        data.getSecondaryEndTime());

            } else {
                communicationUtil.writeString(bytearrayoutputstream, "");
            }
            if (data.getFacingStartTime() != null) {
                communicationUtil.writeString(bytearrayoutputstream,
                        data.getFacingStartTime());

            } else {
                communicationUtil.writeString(bytearrayoutputstream, "");
            }
            if (data.getFacingEndTime() != null) {
                communicationUtil.writeString(bytearrayoutputstream,
                        data.getFacingEndTime());

            } else {
                communicationUtil.writeString(bytearrayoutputstream, "");
            }
            if (data.getAvailiblityCountStartTime() != null) {
                communicationUtil.writeString(bytearrayoutputstream,
                        data.getAvailiblityCountStartTime());

            } else {
                communicationUtil.writeString(bytearrayoutputstream, "");
            }
            if (data.getAvailiblityCountEndTime() != null) {
                communicationUtil.writeString(bytearrayoutputstream,
                        data.getAvailiblityCountEndTime());

            } else {
                communicationUtil.writeString(bytearrayoutputstream, "");
            }
        }
    }
    
    /**
     * Attaches timing rows as returned, queried with the survey's client survey id in the first
     * position where the stream variant passes the merchandiser data id.
     */
    public void writeSurveyTiming(Context _mContext,
            AuditSurvey auditSurvey) throws Exception {
        ArrayList<SurveyTiming> surveyTimingList = LoadDataDao.getSurveyTiming(
                auditSurvey.getClientSurveyId(), auditSurvey.getShop().getId(), auditSurvey.getRouteId());
        auditSurvey.setSurveyTimingList(surveyTimingList);
    }

    /**
     * Writes display-drive entries for each group name listed under "shopId_routeId" in the shared
     * DataHolder map. Each group contributes a count and its entries, or a lone 0 when it has no
     * product list. No count of groups is written, and nothing at all is written when the group
     * list is missing. The number of blocks therefore equals the length of the list that decided
     * writeShopData's display-drive marker.
     */
    public void writeDisplayDrive(Context _mContext,
            CommunicationUtil communicationUtil,
            ByteArrayOutputStream bytearrayoutputstream) throws Exception {
        String shopId = UploadAbleDataConteiner.getDataContainer()
                .getSelectedShopId();
        String routeId = UploadAbleDataConteiner.getDataContainer()
                .getSelectedRootId();
        Vector<String> displayDriveGroupList = null;
        if (DataHolder.getDataHolder().getDisplayDriveGroupNamesListMap() != null) {
            displayDriveGroupList = DataHolder.getDataHolder()
                    .getDisplayDriveGroupNamesListMap()
                    .get(shopId + "_" + routeId);
        }
        if (displayDriveGroupList != null) {
            for (String groupId : displayDriveGroupList) {
                // Only the part of the group name before the first underscore forms the product
                // key, so a group named "3_A" looks up "shopId_routeId_3". A name without an
                // underscore is used whole.
                String[] spitValue = groupId.split("_");
                Vector<DisplayDriveOb> productList = (Vector<DisplayDriveOb>) DataHolder
                        .getDataHolder().getDisplayDriveProductListContainer()
                        .get(shopId + "_" + routeId + "_" + spitValue[0]);
                if (productList != null) {
                    communicationUtil.writeInt(bytearrayoutputstream,
                            productList.size());
                    // Each entry writes the group id and product id as ints, the remark id as a
                    // string, facing as an int and asset availability as a string, followed by a
                    // flagged picture.
                    for (DisplayDriveOb data : productList) {
                        communicationUtil.writeInt(bytearrayoutputstream,
                                Utils.parseInteger(data.getGroupId()));
                        communicationUtil.writeInt(bytearrayoutputstream,
                                Utils.parseInteger(data.getProductId()));
                        communicationUtil.writeString(bytearrayoutputstream,
                                data.getRemarkId());
                        communicationUtil.writeInt(bytearrayoutputstream,
                                data.getFacing());

                        communicationUtil.writeString(
                                bytearrayoutputstream,
                                data.getAssetAvaiable());
                        byte[] displayDriveImageArray = null;
                        try {
                            Utils utils = Utils.getInstance();
                            // The picture is stored under "20_<shopId>_<routeId>_<productId>".
                            // Load failures are swallowed and written as flag 0, and a zero-length
                            // array also gives 0. With a picture, flag 1 is followed by the bytes
                            // and the entry's image time.
                            displayDriveImageArray = Utils
                                    .bitmapToByte(utils.loadImageFromStorage(
                                            _mContext,
                                            "20"
                                                    + "_"
                                                    + shopId
                                                    + "_"
                                                    + routeId
                                                    + "_"
                                                    + data.getProductId()));
                        } catch (Exception e) {
                            displayDriveImageArray = null;
                        }
                        if (displayDriveImageArray != null
                                && displayDriveImageArray.length > 0) {
                            communicationUtil.writeInt(bytearrayoutputstream,
                                    1);
                            communicationUtil.writeImage(bytearrayoutputstream,
                                    displayDriveImageArray);
                            communicationUtil.writeString(bytearrayoutputstream,
                                    data.getImageTime());
                        } else {
                            communicationUtil.writeInt(bytearrayoutputstream,
                                    0);
                        }

                    }
                } else {
                    communicationUtil.writeInt(bytearrayoutputstream, 0);
                }
            }
        }

    }
    
    /**
     * Collects one DisplayDrive per product across all groups into a single list, using the same
     * group map, key split and product container as the stream variant. The remark id becomes the
     * availability marker, and only the image time is kept, not the picture. The list is handed to
     * the survey after each group that has products, so the survey ends with every group's
     * entries; if no group has a product list, no list is set.
     */
    public void writeDisplayDrive(Context _mContext, AuditSurvey auditSurvey) throws Exception {
        String shopId = UploadAbleDataConteiner.getDataContainer()
                .getSelectedShopId();
        String routeId = UploadAbleDataConteiner.getDataContainer()
                .getSelectedRootId();
        Vector<String> displayDriveGroupList = null;
        if (DataHolder.getDataHolder().getDisplayDriveGroupNamesListMap() != null) {
            displayDriveGroupList = DataHolder.getDataHolder()
                    .getDisplayDriveGroupNamesListMap()
                    .get(shopId + "_" + routeId);
        }
        if (displayDriveGroupList != null) {
            ArrayList<DisplayDrive> displayDriveList=new  ArrayList<DisplayDrive>();
            for (String groupId : displayDriveGroupList) {
                String[] spitValue = groupId.split("_");
                Vector<DisplayDriveOb> productList = (Vector<DisplayDriveOb>) DataHolder
                        .getDataHolder().getDisplayDriveProductListContainer()
                        .get(shopId + "_" + routeId + "_" + spitValue[0]);
                if (productList != null) {
                    for (DisplayDriveOb data : productList) {
                       DisplayDrive displayDrive=new DisplayDrive();
                       displayDrive.setGroupId(Utils.parseInteger(data.getGroupId()));
                       displayDrive.setProductId(Utils.parseInteger(data.getProductId()));
                       displayDrive.setIsDisplayDriveAvailable(data.getRemarkId());
                       displayDrive.setFacing(data.getFacing());
                       displayDrive.setIsAssetAvailable(data.getAssetAvaiable());
                       displayDrive.setDisplayDriveImgTime(data.getImageTime());
                       displayDriveList.add(displayDrive);
                    }
                    auditSurvey.setDisplayDriveList(displayDriveList);
                } 
            }
        }
    }

    /**
     * Writes RTM category remarks for the container's client survey id as a count followed by
     * category id and remark id pairs.
     */
    public void writeRTMRemarks(Context _mContext,
            CommunicationUtil communicationUtil,
            ByteArrayOutputStream bytearrayoutputstream) throws Exception {
        Vector<RTMCategory> rtmCategoryVector = LoadDataDao
                .getRtmCategorySurveyData(UploadAbleDataConteiner
                        .getDataContainer().getClientServeyId());
        communicationUtil.writeInt(bytearrayoutputstream,
                rtmCategoryVector.size());
        for (RTMCategory data : rtmCategoryVector) {
            communicationUtil.writeInt(bytearrayoutputstream,
                    data.getCategoryId());
            communicationUtil.writeInt(bytearrayoutputstream,
                    data.getRemarkId());
        }
    }
    
    /**
     * Adds each stored category and remark pair to the survey one at a time through addRtmRemark,
     * queried by the survey's own client survey id.
     */
    public void writeRTMRemarks(Context _mContext, AuditSurvey auditSurvey) throws Exception {
        
        Vector<RTMCategory> rtmCategoryVector = LoadDataDao
                .getRtmCategorySurveyData(auditSurvey.getClientSurveyId());
        for (RTMCategory data : rtmCategoryVector) {
            auditSurvey.addRtmRemark(data.getCategoryId(), data.getRemarkId());
        }
    }

    /**
     * Writes the hanger soft remark string, then a before and an after picture block for each shop
     * POP entry: flag 1 with image bytes and the entry's time, or flag 0. The names
     * "4_<shopId>_<routeId>" and "5_<shopId>_<routeId>" do not depend on the entry, so every entry
     * reads the same two stored pictures and differs only in its timestamps. No count precedes the
     * entries. A null vector writes two 0 flags, the shape of one entry with neither picture,
     * while an empty vector writes nothing after the remark.
     */
    public void writePOPPicture(Context _mContext,
            CommunicationUtil communicationUtil,
            ByteArrayOutputStream bytearrayoutputstream) throws Exception {
        String shopId = UploadAbleDataConteiner.getDataContainer()
                .getSelectedShopId();
        String routeId = UploadAbleDataConteiner.getDataContainer()
                .getSelectedRootId();
        Vector<ShopPOP> shopPopVector = UploadAbleDataConteiner
                .getDataContainer().getShopPopVector();
        communicationUtil.writeString(bytearrayoutputstream,
                UploadAbleDataConteiner.getDataContainer()
                        .getHangerSoftRemark());
        if (shopPopVector != null) {

            for (ShopPOP shopPop : shopPopVector) {
                byte[] beforeImageArray = null;
                byte[] afterImageArray = null;
                try {
                    Utils utils = Utils.getInstance();
                    beforeImageArray = Utils.bitmapToByte(utils
                            .loadImageFromStorage(_mContext,
                                    "4" + "_"
                                            + shopId + "_" + routeId));
                } catch (Exception e) {
                    beforeImageArray = null;
                }
                if (beforeImageArray != null && beforeImageArray.length > 0) {
                    communicationUtil.writeInt(bytearrayoutputstream,
                            1);
                    communicationUtil.writeImage(bytearrayoutputstream,
                            beforeImageArray);
                    communicationUtil.writeString(bytearrayoutputstream,
                            shopPop.getBeforeTime());
                } else {
                    communicationUtil.writeInt(bytearrayoutputstream,
                            0);
                }
                try {
                    Utils utils = Utils.getInstance();
                    afterImageArray = Utils.bitmapToByte(utils
                            .loadImageFromStorage(_mContext,
                                    "5" + "_"
                                            + shopId + "_" + routeId));
                } catch (Exception e) {
                    afterImageArray = null;
                }
                if (afterImageArray != null && afterImageArray.length > 0) {
                    communicationUtil.writeInt(bytearrayoutputstream,
                            1);
                    communicationUtil.writeImage(bytearrayoutputstream,
                            afterImageArray);
                    communicationUtil.writeString(bytearrayoutputstream,
                            shopPop.getAfterTime());
                } else {
                    communicationUtil.writeInt(bytearrayoutputstream,
                            0);
                }

            }

        } else {
            communicationUtil.writeInt(bytearrayoutputstream,
                    0);
            communicationUtil.writeInt(bytearrayoutputstream,
                    0);
        }
    }
    
    /**
     * Records the soft remark and the before and after times in a single PopImages. Each entry
     * overwrites the previous times, so the last entry's times are the ones kept. The PopImages is
     * attached whenever the vector is non-null, even if it is empty.
     */
    public void writePOPPicture(Context _mContext,
            AuditSurvey auditSurvey) throws Exception {
        String shopId = UploadAbleDataConteiner.getDataContainer()
                .getSelectedShopId();
        String routeId = UploadAbleDataConteiner.getDataContainer()
                .getSelectedRootId();
        Vector<ShopPOP> shopPopVector = UploadAbleDataConteiner
                .getDataContainer().getShopPopVector();
        PopImages popImage=new PopImages();
        popImage.setIsDDAvalible(UploadAbleDataConteiner
                .getDataContainer().getHangerSoftRemark());
        if (shopPopVector != null) {

            for (ShopPOP shopPop : shopPopVector) {
                popImage.setFirstPopImageTime(shopPop.getBeforeTime());
                 popImage.setSecondPopImageTime( shopPop.getAfterTime());
            }
            auditSurvey.setPopImage(popImage);
            
            
        } 
    }

    /**
     * When the preferences say POP data is present and a POPsIssued record exists for the selected
     * route, writes flag 1 followed by route id, posters, buntings, shelf talkers and banners as
     * five ints. Otherwise it writes a single 0.
     */
    public void writePOPIssued(Context _mContext,
            CommunicationUtil communicationUtil,
            ByteArrayOutputStream bytearrayoutputstream) throws Exception {
        if (UserPreferences.getPreferences().getPOPDataPresent(_mContext)) {
            POPsIssued POPsIssued = MerchandiserDataDao.getPopIssued(
                    UploadAbleDataConteiner.getDataContainer()
                            .getSelectedRootId());
            if (POPsIssued != null) {
                communicationUtil.writeInt(bytearrayoutputstream,
                        1);
                communicationUtil.writeInt(bytearrayoutputstream,
                        POPsIssued.getRouteId());
                communicationUtil.writeInt(bytearrayoutputstream,
                        POPsIssued.getPosters());
                communicationUtil.writeInt(bytearrayoutputstream,
                        POPsIssued.getBuntings());
                communicationUtil.writeInt(bytearrayoutputstream,
                        POPsIssued.getShelfTalkers());
                communicationUtil.writeInt(bytearrayoutputstream,
                        POPsIssued.getBanners());
            } else {
                communicationUtil.writeInt(bytearrayoutputstream,
                        0);
            }
        } else {
            communicationUtil.writeInt(bytearrayoutputstream,
                    0);
        }
    }
    
    /**
     * Attaches the route's POPsIssued record under the same preference check; with the flag off or
     * no record, the survey is left unchanged. The route id is read from the survey and turned
     * back into a string for the query.
     */
    public void writePOPIssued(Context _mContext,
            AuditSurvey auditSurvey) throws Exception {
        if (UserPreferences.getPreferences().getPOPDataPresent(_mContext)) {
            POPsIssued POPsIssued = MerchandiserDataDao.getPopIssued(""
                    + auditSurvey.getRouteId());
            if(POPsIssued != null) {
            auditSurvey.setPoPsIssued(POPsIssued);
            }
            
        } 
    }

    /**
     * Writes retailer remarks from the container as a count followed by, per entry, the remark id
     * as an int and its availability string; a null vector writes a lone 0.
     */
    public void writeRetailerRemarks(Context _mContext,
            CommunicationUtil communicationUtil,
            ByteArrayOutputStream bytearrayoutputstream) throws Exception {
        Vector<RetailerRemarks> retaileirRemarksVector = UploadAbleDataConteiner
                .getDataContainer().getRetailRemarksVector();
        if (retaileirRemarksVector != null) {
            communicationUtil.writeInt(bytearrayoutputstream,
                    retaileirRemarksVector.size());
            for (RetailerRemarks data : retaileirRemarksVector) {
                communicationUtil.writeInt(bytearrayoutputstream,
                        Utils.parseInteger(data.getRemarkId()));
                communicationUtil.writeString(bytearrayoutputstream,
                        data.getRemarksAvailable());
            }
        } else {
            communicationUtil.writeInt(bytearrayoutputstream, 0);
        }

    }
    
    /**
     * Attaches the market intelligence image rows read by client survey id, exactly as the DAO
     * returns them.
     */
    public void writeMarketIntelligence(Context _mContext,AuditSurvey auditSurvey) throws Exception {
        auditSurvey.setMarketIntelligenceImagesList(LoadDataDao.getMarketIntelligence(
                auditSurvey.getClientSurveyId()));
        

    }
    
    /**
     * Attaches the merchandiser question detail rows read by client survey id, exactly as
     * returned.
     */
    public void writeMerchandiserQuestionDetails(Context _mContext, AuditSurvey auditSurvey) throws Exception {
        auditSurvey.setMerchandiserQuestionDetailList(
            LoadDataDao.getMerchandiserQuestionDetailsDataList(auditSurvey.getClientSurveyId()));
    }

    /**
     * Writes a count of additional-picture categories from the DAO, then per category its id and a
     * flagged picture. The picture name combines category, shop, route and the merchandiser data
     * id found for the selected shop and visit start timestamp, such as
     * "additionalPicture_2_<shopId>_<routeId>_<id>". It has to match the name the picture was
     * stored under, or the load fails and 0 is written.
     */
    public void writeAdditionalPicture(Context _mContext,
            CommunicationUtil communicationUtil,
            ByteArrayOutputStream bytearrayoutputstream) throws Exception {
        String shopId = UploadAbleDataConteiner.getDataContainer()
                .getSelectedShopId();
        String routeId = UploadAbleDataConteiner.getDataContainer()
                .getSelectedRootId();
        long merchandiserId = MerchandiserDataDao
                .isMerchandiserDataExist(UploadAbleDataConteiner
                        .getDataContainer().getSelectedShopId(),
                        UploadAbleDataConteiner.getDataContainer()
                                .getShopTimeStamp());

        ArrayList<AdditionalPicture> additionalPictureList = LoadDataDao
                .getAdditionalPictureInfo(_mContext);
        communicationUtil.writeInt(bytearrayoutputstream,
                additionalPictureList.size());
        for (AdditionalPicture data : additionalPictureList) {
            communicationUtil.writeInt(bytearrayoutputstream,
                    data.getCategoryId());
            byte[] displayDriveImageArray = null;
            try {
                Utils utils = Utils.getInstance();
                displayDriveImageArray = Utils
                        .bitmapToByte(utils.loadImageFromStorage(
                                _mContext,
                                "additionalPicture"
                                        + "_" + data.getCategoryId() + "_"
                                        + shopId + "_"
                                        + routeId + "_" + merchandiserId));
            } catch (Exception e) {
                displayDriveImageArray = null;
            }
            // Only null counts as missing here, so a zero-length array still gets flag 1, unlike
            // the shop and display-drive pictures. No picture timestamp follows the bytes.
            if (displayDriveImageArray != null) {
                communicationUtil.writeInt(bytearrayoutputstream,
                        1);
                communicationUtil.writeImage(bytearrayoutputstream,
                        displayDriveImageArray);
            } else {
                communicationUtil.writeInt(bytearrayoutputstream,
                        0);
            }

        }
    }
    
    /**
     * Adds one blockbo AdditionalPicture per category through getAdditionalPicturesList(), setting
     * only the asset type id from the category id; no picture or time is attached.
     */
    public void writeAdditionalPicture(Context _mContext, AuditSurvey auditSurvey)
                                    throws Exception {

        ArrayList<AdditionalPicture> additionalPictureList = LoadDataDao
                .getAdditionalPictureInfo(_mContext);
        for (AdditionalPicture data : additionalPictureList) {
            com.brilalin.main.bo.blockbo.AdditionalPicture additionalPicture=new com.brilalin.main.bo.blockbo.AdditionalPicture();
            additionalPicture.setAssetTypeId(data.getCategoryId());
            auditSurvey.getAdditionalPicturesList().add(additionalPicture);
        }
    }
    
    /**
     * Attaches the complaint action list stored for the survey's shop and survey id when one
     * exists. Then, if DataHolder holds non-empty trade letter text, it attaches a SyncTradeLetter
     * with that text as remark and the trade letter image value as image time. Null or empty trade
     * letter text skips the trade letter entirely, even when image data is held.
     */
    public void writeComplaintData(Context _mContext,
            AuditSurvey auditSurvey) throws Exception {
        SyncComplaintData syncComplaintData = LoadDataDao.getComplaintSyncData(auditSurvey.getShop().getId(), auditSurvey.getId());
        if(syncComplaintData != null) {
        auditSurvey.setComplaintActionList(syncComplaintData.getComplaintActionList());
        }
        
        if(DataHolder.getDataHolder().getTradeLetterData()!=null &&
                DataHolder.getDataHolder().getTradeLetterData().length()>0) {
          SyncTradeLetter syncTradeLetter = new SyncTradeLetter();
          com.brilalin.main.bo.complaint.Image image=new com.brilalin.main.bo.complaint.Image();
          image.setImageTime(DataHolder.getDataHolder().getTradeLetterImageData());
          syncTradeLetter.setImage(image);
          syncTradeLetter.setRemark(DataHolder.getDataHolder().getTradeLetterData());
          auditSurvey.setSyncTradeLetter(syncTradeLetter);
        }
    }

}
