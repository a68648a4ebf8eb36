/*
 * Holds one product's counts for a survey: the product map id, units available, facing units and
 * stock, all plain ints that stay 0 until set.
 */
package com.brilalin.main.bo.blockbo;

/** Values of one product. */
public class SurveyDetail {
    private int productMapId;
    private int unitsAvailable;
    private int facingUnits;
    private int stock;

    public void setProductMapId(int productMapId) { this.productMapId = productMapId; }
    public void setUnitsAvailable(int unitsAvailable) { this.unitsAvailable = unitsAvailable; }
    public void setFacingUnits(int facingUnits) { this.facingUnits = facingUnits; }
    public void setStock(int stock) { this.stock = stock; }
}
