/*
 * Carries a token string with the text of its last update and a device model, in public fields
 * that the getters and setters read and write directly; the only constructor takes all three
 * values.
 */
package app.sticker.model;

public class PushToken {
    public String token;
    public String dateLastUpdate;
    public String deviceModel;

    public PushToken(String token, String dateLastUpdate, String deviceModel) {
        this.token = token;
        this.dateLastUpdate = dateLastUpdate;
        this.deviceModel = deviceModel;
    }

    public String getDateLastUpdate() {
        return dateLastUpdate;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getToken() {
        return token;
    }

    public void setDateLastUpdate(String dateLastUpdate) {
        this.dateLastUpdate = dateLastUpdate;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
