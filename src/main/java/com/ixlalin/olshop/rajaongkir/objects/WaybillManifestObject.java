/*
 * Holds one entry of the manifest list kept by WaybillResponse: code, description, date, time and
 * city, all strings set once at construction.
 */
package com.ixlalin.olshop.rajaongkir.objects;

public class WaybillManifestObject {
    String manifest_code;
    String manifest_description;
    String manifest_date;
    String manifest_time;
    String city_name;

    /**
     * Arguments follow the field order; since all are strings, the compiler cannot catch a swapped
     * pair.
     */
    public WaybillManifestObject(String manifest_code, String manifest_description, String manifest_date, String manifest_time, String city_name) {
        this.manifest_code = manifest_code;
        this.manifest_description = manifest_description;
        this.manifest_date = manifest_date;
        this.manifest_time = manifest_time;
        this.city_name = city_name;
    }

    public String getManifestCode() {
        return manifest_code;
    }

    public String getManifestDescription() {
        return manifest_description;
    }

    public String getManifestDate() {
        return manifest_date;
    }

    public String getManifestTime() {
        return manifest_time;
    }

    public String getCityName() {
        return city_name;
    }
}
