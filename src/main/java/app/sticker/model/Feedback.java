/*
 * Holds one feedback entry as public fields with matching getters and setters, all filled at once
 * by the single seven-argument constructor. The class annotation makes Firebase Realtime Database
 * skip stored properties that have no matching field when it maps data into this type.
 */
package app.sticker.model;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class Feedback {
    public String message;
    public int languageId;
    public String rateMessage;
    public int calification;
    public String tokenFirebaseId;
    /**
     * Kept as text; its format is whatever the caller passes, and nothing here parses it.
     */
    public String dateLastUpdate;
    public String deviceModel;

    /**
     * No no-argument constructor is declared, so every instance starts with all seven values from
     * this call, in this parameter order; a null argument leaves that String field null.
     */
    public Feedback(String message, int languageId, String rateMessage, int calification, String tokenFirebaseId, String dateLastUpdate, String deviceModel) {
        this.message = message;
        this.languageId = languageId;
        this.rateMessage = rateMessage;
        this.calification = calification;
        this.tokenFirebaseId = tokenFirebaseId;
        this.dateLastUpdate = dateLastUpdate;
        this.deviceModel = deviceModel;
    }

    public int getCalification() {
        return this.calification;
    }

    public String getDateLastUpdate() {
        return this.dateLastUpdate;
    }

    public String getDeviceModel() {
        return this.deviceModel;
    }

    public int getLanguageId() {
        return this.languageId;
    }

    public String getMessage() {
        return this.message;
    }

    public String getRateMessage() {
        return this.rateMessage;
    }

    public String getTokenFirebaseId() {
        return this.tokenFirebaseId;
    }

    public void setCalification(int calification) {
        this.calification = calification;
    }

    public void setDateLastUpdate(String dateLastUpdate) {
        this.dateLastUpdate = dateLastUpdate;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRateMessage(String rateMessage) {
        this.rateMessage = rateMessage;
    }

    public void setTokenFirebaseId(String tokenFirebaseId) {
        this.tokenFirebaseId = tokenFirebaseId;
    }
}
