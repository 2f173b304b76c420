/*
 * Holds one shop offer parsed from JSON together with its ShopType. Each text field is set only
 * when its key is present and not null; otherwise it stays null. toString prints the type and the
 * fields for logging, shortening the longer text values through CustomDimensions.truncate with a
 * limit of 20.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class OfferRow {
    public String shopName;
    public String offerName;
    public String offerModel;
    public String offerPrice;
    public String offerCurrency;
    public String offerUrl;
    private final ShopType type;

    public OfferRow(long id, ShopType type, JSONObject json) throws JSONException {
        this.type = type;
        // The has plus isNull pair means both a missing key and an explicit JSON null leave the
        // field null rather than throwing.
        if (json.has("shopName") && !json.isNull("shopName")) {
            shopName = json.getString("shopName");
        }
        if (json.has("offerUrl") && !json.isNull("offerUrl")) {
            offerUrl = json.getString("offerUrl");
        }
        if (json.has("offerName") && !json.isNull("offerName")) {
            offerName = json.getString("offerName");
        }
        if (json.has("offerModel") && !json.isNull("offerModel")) {
            offerModel = json.getString("offerModel");
        }
        if (json.has("offerPrice") && !json.isNull("offerPrice")) {
            offerPrice = json.getString("offerPrice");
        }
        if (json.has("offerCurrency") && !json.isNull("offerCurrency")) {
            offerCurrency = json.getString("offerCurrency");
        }
    }

    @Override
    public final String toString() {
        // shopName, offerName, offerModel and offerUrl are passed through truncate with 20, while
        // price and currency are printed in full.
        return "OfferRow{type=" + this.type + ", shopName='" + CustomDimensions.truncate(this.shopName, 20) + "', offerName='" + CustomDimensions.truncate(this.offerName, 20) + "', offerModel='" + CustomDimensions.truncate(this.offerModel, 20) + "', offerPrice='" + this.offerPrice + "', offerCurrency='" + this.offerCurrency + "', offerUrl='" + CustomDimensions.truncate(this.offerUrl, 20) + '\'' + "}";
    }
}
