package com.brilalin.main.bo.blockbo;

/** An additional picture by asset type. */
public class AdditionalPicture {
    private int assetTypeId;

    public void setAssetTypeId(int assetTypeId) { this.assetTypeId = assetTypeId; }
}
