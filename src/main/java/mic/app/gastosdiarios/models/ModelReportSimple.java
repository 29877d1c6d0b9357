/*
 * Holds one row of a report that lists single amounts with a sign, or a banner ad placed among
 * those rows. Two data constructors differ only in how many fields they fill. getIndex returns
 * whichever text field setIndex last chose, and each data row starts on concept.
 */
package mic.app.gastosdiarios.models;

import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

public class ModelReportSimple {

    private final boolean isAd;
    private AdView adView;
    private String concept;
    private String label;
    private String date;
    private String index;
    private String sign;
    private String isoCode;
    private double amount;
    private String detail;
    private String account;

    /**
     * Ad row: the index type goes into date and index is emptied. getIndex then matches nothing
     * and returns concept, which stays null for ads.
     */
    public ModelReportSimple(AdView adView, String indexType) {
        isAd = true;
        this.adView = adView;
        date = indexType;
        index = "";
    }

    /**
     * Short form: text is stored as label and detail starts empty. account and isoCode are left
     * null, so callers reading them must allow null.
     */
    public ModelReportSimple(final String concept, final String text, final String date,
                             final String sign, final double amount) {
        this.label = text;
        this.date = date;
        this.concept = concept;
        this.sign = sign;
        this.amount = amount;
        detail = "";
        index = "concept";
        isAd = false;
        adView = null;
    }

    /**
     * Full form: title is stored as concept and code as isoCode. The detail and account given here
     * are kept as passed.
     */
    public ModelReportSimple(final String title, final String label, final String date,
                             final String sign, final double amount,
                             final String detail, final String account, final String code) {
        this.label = label;
        this.date = date;
        this.concept = title;
        this.sign = sign;
        this.amount = amount;
        this.detail = detail;
        this.account = account;
        this.isoCode = code;
        index = "concept";
        isAd = false;
        adView = null;
    }

    public String getAccount() {
        return account;
    }

    public AdView getAdView() {
        return adView;
    }

    public double getAmount() {
        return amount;
    }

    public String getConcept() {
        return concept;
    }

    public String getDate() {
        return date;
    }

    public String getDetail() {
        return detail;
    }

    /**
     * "label" returns label, "date" returns date, and "concept" or any other value returns
     * concept. For example, setIndex("label") makes rows group by their label. index must be
     * non-null, since equals is called on it.
     */
    public String getIndex() {
        String section = concept;
        if (index.equals("label")) {
            section = label;
        }
        if (index.equals("date")) {
            section = date;
        }
        if (index.equals("concept")) {
            section = concept;
        }

        return section;
    }
    public String getIsoCode() {
        return isoCode;
    }

    public String getLabel() {
        return label;
    }

    public String getSign() {
        return sign;
    }

    public boolean isAd() {
        return isAd;
    }

    public void setAmount(final double amount) {
        this.amount = amount;
    }

    public void setDate(final String date) {
        this.date = date;
    }

    public void setDetail(final String detail) {
        this.detail = detail;
    }

    public void setIndex(final String indexOrder) {
        this.index = indexOrder;
    }

    public void setSign(final String sign) {
        this.sign = sign;
    }

}
