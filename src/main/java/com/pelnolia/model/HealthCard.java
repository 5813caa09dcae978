/*
 * Maps one health check-up's findings from JSON, where each key carries a section prefix such as
 * Dental_, Eye_, Respi_, Ent_ or Skin_. Yes/no findings are booleans, and measured or free-text
 * findings are Strings. Only getters read the values.
 */
package com.pelnolia.model;

import com.google.gson.annotations.SerializedName;

/**
 * A student's health card: the findings of one check-up, under the keys the card was saved with.
 */
public class HealthCard {

    /**
     * The dental yes/no findings. A key absent from the JSON leaves its flag false, so "not found"
     * and "not sent" look the same.
     */
    @SerializedName("Dental_Cavity")
    private boolean cavity;
    @SerializedName("Dental_RootStumps")
    private boolean rootStumps;
    @SerializedName("Dental_BrokenTeeth")
    private boolean brokenTeeth;
    @SerializedName("Dental_Plaque")
    private boolean plaque;
    @SerializedName("Dental_MissingTeeth")
    private boolean missingTeeth;
    @SerializedName("Dental_Gingivities")
    private boolean gingivities;
    @SerializedName("Dental_Malocclusion")
    private boolean malocclusion;
    /**
     * Eye flags. The Java name conjunctiva differs in spelling from its key Eye_Conjuctiva, and
     * only the key must match the server.
     */
    @SerializedName("Eye_Squint")
    private boolean squint;
    @SerializedName("Eye_Cornea")
    private boolean cornea;
    @SerializedName("Eye_Conjuctiva")
    private boolean conjunctiva;
    /**
     * Respiratory flags. Like the others, each is false unless the JSON sets it true.
     */
    @SerializedName("Respi_Blockages")
    private boolean blockages;
    @SerializedName("Respi_Wheezing")
    private boolean wheezing;
    @SerializedName("Respi_Adenoids")
    private boolean adenoids;
    @SerializedName("Respi_LymphNodes")
    private boolean lymphNodes;
    @SerializedName("Respi_Tonsils")
    private boolean tonsils;
    /**
     * Free-text finding for the respiratory section. It is null when the key is missing.
     */
    @SerializedName("Respi_Other")
    private String respiratoryOther;
    /**
     * Despite its general name, this field reads the dental section's free-text key.
     */
    @SerializedName("Dental_OtherFindings")
    private String otherFindings;
    /**
     * Vision is kept as text, so whatever notation the server sends is returned unchanged.
     */
    @SerializedName("Eye_RightEyeVision")
    private String rightEyeVision;
    @SerializedName("Eye_LeftEyeVision")
    private String leftEyeVision;
    /**
     * Ear findings are free text, not flags.
     */
    @SerializedName("Ent_ExternalEar")
    private String externalEar;
    @SerializedName("Ent_InternalEar")
    private String internalEar;
    /**
     * The skin section's two texts. Their field names (epiDermis, anyOtherFindings) do not follow
     * their keys, so a rename must keep the annotations.
     */
    @SerializedName("Skin_Epidermis")
    private String epiDermis;
    @SerializedName("Skin_OtherSkin")
    private String anyOtherFindings;

    public boolean isCavity() {
        return cavity;
    }

    public boolean isRootStumps() {
        return rootStumps;
    }

    public boolean isBrokenTeeth() {
        return brokenTeeth;
    }

    public boolean isPlaque() {
        return plaque;
    }

    public boolean isMissingTeeth() {
        return missingTeeth;
    }

    public boolean isGingivities() {
        return gingivities;
    }

    public boolean isMalocclusion() {
        return malocclusion;
    }

    public boolean isSquint() {
        return squint;
    }

    public boolean isCornea() {
        return cornea;
    }

    public boolean isConjunctiva() {
        return conjunctiva;
    }

    public boolean isBlockages() {
        return blockages;
    }

    public boolean isWheezing() {
        return wheezing;
    }

    public boolean isAdenoids() {
        return adenoids;
    }

    public boolean isLymphNodes() {
        return lymphNodes;
    }

    public boolean isTonsils() {
        return tonsils;
    }

    public String getRespiratoryOther() {
        return respiratoryOther;
    }

    public String getOtherFindings() {
        return otherFindings;
    }

    public String getRightEyeVision() {
        return rightEyeVision;
    }

    public String getLeftEyeVision() {
        return leftEyeVision;
    }

    public String getExternalEar() {
        return externalEar;
    }

    public String getInternalEar() {
        return internalEar;
    }

    public String getEpiDermis() {
        return epiDermis;
    }

    public String getAnyOtherFindings() {
        return anyOtherFindings;
    }
}
