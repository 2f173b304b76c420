/*
 * Kinds of shop an offer can come from; OfferRow keeps one and prints it in toString.
 */
package unnamed;

public enum ShopType {
    CUSTOM,
    MAIL_RU,
    YANDEX
}
