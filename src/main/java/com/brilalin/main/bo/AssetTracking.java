/*
 * Pairs an asset id with a remark id, a utilization number and an image; it has setters only, and
 * unset ints stay 0.
 */
package com.brilalin.main.bo;

import com.brilalin.main.bo.blockbo.Image;

/** Asset tracking values saved as JSON. */
public class AssetTracking {
    private int assetId;
    private int remarkId;
    private int utilization;
    private Image image;

    public void setAssetId(int assetId) { this.assetId = assetId; }
    public void setRemarkId(int remarkId) { this.remarkId = remarkId; }
    public void setUtilization(int utilization) { this.utilization = utilization; }
    public void setImage(Image image) { this.image = image; }
}
