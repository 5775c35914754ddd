/*
 * Holds the Pay API handle and a fixed table of named features, all built once in the static
 * initializer when the class is first used. Each feature is constructed from a lowercase name
 * string and a long number. THIRD_PARTY_API is built from a name, an ApiVersionHolder and an i_2
 * instance. The class declares only static members and serves purely as a holder of these finals.
 */
package app.parcel;

/**
 * Abstract and without instance members, so it cannot be created with new; callers read its fields
 * directly as PayApiConstants.X.
 */
public abstract class PayApiConstants {
    /**
     * Assigned first in the static block from the name "Pay.THIRD_PARTY_API", an ApiVersionHolder
     * built with 8, and a new i_2 instance.
     */
    public static final com.google.android.gms.common.api.j_2 THIRD_PARTY_API;
    /**
     * Its name string is plain "pay", the only feature name without an underscore, and its number,
     * 10, is the largest in the table.
     */
    public static final feature.ApiFeature PAY;
    public static final feature.ApiFeature ATTESTATION_SIGNAL;
    /**
     * The name "pay_pay_capabilities" repeats the prefix because the field name itself begins with
     * PAY.
     */
    public static final feature.ApiFeature PAY_CAPABILITIES;
    public static final feature.ApiFeature FEATURE_CHECK;
    public static final feature.ApiFeature GET_CARD_CENTRIC_BUNDLE;
    public static final feature.ApiFeature GET_PASSES;
    /**
     * Carries 3, one of the few features whose number is above 1.
     */
    public static final feature.ApiFeature GET_PAY_API_AVAILABILITY_STATUS;
    public static final feature.ApiFeature GET_SE_PREPAID_CARD;
    public static final feature.ApiFeature DEBIT_SE_PREPAID_CARD;
    public static final feature.ApiFeature GET_SPECIFIC_BULLETIN;
    public static final feature.ApiFeature GET_TRANSIT_CARDS;
    public static final feature.ApiFeature GET_WALLET_STATUS;
    public static final feature.ApiFeature GLOBAL_ACTIONS;
    public static final feature.ApiFeature GP3_SUPPORT;
    public static final feature.ApiFeature HOMESCREEN_SORTING;
    public static final feature.ApiFeature HOMESCREEN_BULLETINS;
    public static final feature.ApiFeature ONBOARDING;
    public static final feature.ApiFeature MARK_TOS_ACCEPTED_FOR_PARTNER;
    public static final feature.ApiFeature MOVE_CARD_ON_OTHER_DEVICE;
    public static final feature.ApiFeature PASSES_FIELD_UPDATE_NOTIFICATIONS;
    public static final feature.ApiFeature PASSES_NOTIFICATIONS;
    public static final feature.ApiFeature PAYMENT_METHOD;
    public static final feature.ApiFeature PAYMENT_METHOD_ACTION_TOKENS;
    public static final feature.ApiFeature PAYMENT_METHOD_SERVER_ACTION;
    public static final feature.ApiFeature PROVISION_SE_PREPAID_CARD;
    public static final feature.ApiFeature REQUEST_MODULE;
    public static final feature.ApiFeature REVERSE_PURCHASE;
    public static final feature.ApiFeature SAVE_PASSES;
    /**
     * Separate from SAVE_PASSES, with its own name and the number 3, while SAVE_PASSES carries 5.
     */
    public static final feature.ApiFeature SAVE_PASSES_JWT;
    public static final feature.ApiFeature SAVE_PURCHASED_CARD;
    public static final feature.ApiFeature SYNC_BUNDLE;
    public static final feature.ApiFeature SETTINGS;
    public static final feature.ApiFeature TOPUP_SE_PREPAID_CARD;
    public static final feature.ApiFeature LIST_COMMUTER_PASS_RENEWAL_OPTIONS;
    /**
     * TRANSACTIONS carries 6. SE_POSTPAID_TRANSACTIONS, SE_PREPAID_TRANSACTIONS and
     * SYNC_TRANSACTION_BY_ID are independent entries that each carry 1.
     */
    public static final feature.ApiFeature TRANSACTIONS;
    public static final feature.ApiFeature SYNC_TRANSACTION_BY_ID;
    public static final feature.ApiFeature UPDATE_BUNDLE_WITH_CLIENT_SETTINGS;
    /**
     * CLOCK_SKEW_MILLIS and GET_CLOCK_SKEW_MILLIS are two distinct features with distinct name
     * strings, both numbered 1.
     */
    public static final feature.ApiFeature CLOCK_SKEW_MILLIS;
    public static final feature.ApiFeature SE_POSTPAID_TRANSACTIONS;
    public static final feature.ApiFeature SE_PREPAID_TRANSACTIONS;
    public static final feature.ApiFeature GET_CLOCK_SKEW_MILLIS;
    public static final feature.ApiFeature RENEW_COMMUTER_PASS;
    public static final feature.ApiFeature REMOVE_SE_POSTPAID_TOKEN;
    public static final feature.ApiFeature CHANGE_SE_POSTPAID_DEFAULT_STATUS;
    public static final feature.ApiFeature WEAR_PAYMENT_METHODS;
    public static final feature.ApiFeature WEAR_CLOSED_LOOP_CARDS;
    public static final feature.ApiFeature PERFORM_WEAR_OPERATION;
    public static final feature.ApiFeature DELETE_SE_PREPAID_CARD;
    public static final feature.ApiFeature TRANSIT_ISSUER_TOS;
    public static final feature.ApiFeature GET_SE_MFI_PREPAID_CARDS;
    public static final feature.ApiFeature GET_LAST_USER_PRESENT_TIMESTAMP;
    /**
     * MDOC carries 7, second only to PAY. GET_MDOC_CREDENTIAL_PENDING_INTENT is a separate entry
     * numbered 1.
     */
    public static final feature.ApiFeature MDOC;
    public static final feature.ApiFeature GET_SE_FEATURE_READINESS_STATUS;
    public static final feature.ApiFeature RECOVER_SE_CARD;
    public static final feature.ApiFeature SET_LOGGING_SESSION_ID;
    public static final feature.ApiFeature SET_WALLET_ITEM_SURFACING;
    public static final feature.ApiFeature SET_SE_TRANSIT_DEFAULT;
    public static final feature.ApiFeature GET_WALLET_BULLETINS;
    public static final feature.ApiFeature MSE_OPERATION;
    public static final feature.ApiFeature CLEAR_BULLETIN_INTERACTION_FOR_DEV;
    public static final feature.ApiFeature GET_PENDING_INTENT_FOR_WALLET_ON_WEAR;
    public static final feature.ApiFeature GET_PREDEFINED_ROTATING_BARCODE_VALUES;
    public static final feature.ApiFeature GET_MDL_REFRESH_TIMESTAMPS;
    public static final feature.ApiFeature STORE_MDL_REFRESH_TIMESTAMP;
    public static final feature.ApiFeature PERFORM_ID_CARD_OPERATION;
    public static final feature.ApiFeature BLOCK_CLOSED_LOOP_CARDS;
    /**
     * Built like every other feature, with its own name string and the number 1.
     */
    public static final feature.ApiFeature DELETE_DATA_FOR_TESTS;
    public static final feature.ApiFeature PERFORM_CLOSED_LOOP_OPERATION;
    public static final feature.ApiFeature GET_CALLOUTS;
    public static final feature.ApiFeature PERFORM_GW4_OPERATION;
    public static final feature.ApiFeature GET_MDOC_CREDENTIAL_PENDING_INTENT;
    public static final feature.ApiFeature GET_IMAGES_FOR_VALUABLE;
    public static final feature.ApiFeature SAVE_IMAGES_FOR_VALUABLE;
    public static final feature.ApiFeature NOTIFY_CARD_TAP_EVENT;
    public static final feature.ApiFeature PERFORM_EMONEY_CARD_OPERATION;
    public static final feature.ApiFeature CHECK_READINESS_FOR_EMONEY;
    public static final feature.ApiFeature PUSH_EMONEY_CARD;
    public static final feature.ApiFeature NOTIFY_EMONEY_CARD_STATUS_UPDATE;
    public static final feature.ApiFeature PERFORM_PIX_OPERATION;

    static {
        // The builder and the version holder are created first because both are constructor
        // arguments for THIRD_PARTY_API. Every static final in this class must be assigned exactly
        // once in this block; declaring a new field without assigning it here is a compile error.
        com.google.android.gms.common.api.i_2 apiBuilder = new com.google.android.gms.common.api.i_2();
        client.ApiVersionHolder apiVersionHolder = new client.ApiVersionHolder(8);
        THIRD_PARTY_API = new com.google.android.gms.common.api.j_2("Pay.THIRD_PARTY_API", apiVersionHolder, apiBuilder);
        // Most features carry 1. Those above 1 are PAY with 10, MDOC with 7, TRANSACTIONS with 6
        // and SAVE_PASSES with 5. GET_PAY_API_AVAILABILITY_STATUS, HOMESCREEN_SORTING and
        // SAVE_PASSES_JWT carry 3, and nine features carry 2.
        PAY = new feature.ApiFeature("pay", 10L);
        ATTESTATION_SIGNAL = new feature.ApiFeature("pay_attestation_signal", 1L);
        PAY_CAPABILITIES = new feature.ApiFeature("pay_pay_capabilities", 1L);
        FEATURE_CHECK = new feature.ApiFeature("pay_feature_check", 1L);
        GET_CARD_CENTRIC_BUNDLE = new feature.ApiFeature("pay_get_card_centric_bundle", 1L);
        GET_PASSES = new feature.ApiFeature("pay_get_passes", 1L);
        GET_PAY_API_AVAILABILITY_STATUS = new feature.ApiFeature("pay_get_pay_api_availability_status", 3L);
        GET_SE_PREPAID_CARD = new feature.ApiFeature("pay_get_se_prepaid_card", 1L);
        DEBIT_SE_PREPAID_CARD = new feature.ApiFeature("pay_debit_se_prepaid_card", 1L);
        GET_SPECIFIC_BULLETIN = new feature.ApiFeature("pay_get_specific_bulletin", 1L);
        GET_TRANSIT_CARDS = new feature.ApiFeature("pay_get_transit_cards", 1L);
        GET_WALLET_STATUS = new feature.ApiFeature("pay_get_wallet_status", 1L);
        GLOBAL_ACTIONS = new feature.ApiFeature("pay_global_actions", 1L);
        GP3_SUPPORT = new feature.ApiFeature("pay_gp3_support", 1L);
        HOMESCREEN_SORTING = new feature.ApiFeature("pay_homescreen_sorting", 3L);
        // The nine features with 2 are this one, ONBOARDING, PASSES_NOTIFICATIONS,
        // PAYMENT_METHOD_ACTION_TOKENS, SYNC_BUNDLE, WEAR_PAYMENT_METHODS,
        // SET_WALLET_ITEM_SURFACING, GET_WALLET_BULLETINS and
        // GET_PENDING_INTENT_FOR_WALLET_ON_WEAR.
        HOMESCREEN_BULLETINS = new feature.ApiFeature("pay_homescreen_bulletins", 2L);
        ONBOARDING = new feature.ApiFeature("pay_onboarding", 2L);
        MARK_TOS_ACCEPTED_FOR_PARTNER = new feature.ApiFeature("pay_mark_tos_accepted_for_partner", 1L);
        MOVE_CARD_ON_OTHER_DEVICE = new feature.ApiFeature("pay_move_card_on_other_device", 1L);
        PASSES_FIELD_UPDATE_NOTIFICATIONS = new feature.ApiFeature("pay_passes_field_update_notifications", 1L);
        PASSES_NOTIFICATIONS = new feature.ApiFeature("pay_passes_notifications", 2L);
        PAYMENT_METHOD = new feature.ApiFeature("pay_payment_method", 1L);
        PAYMENT_METHOD_ACTION_TOKENS = new feature.ApiFeature("pay_payment_method_action_tokens", 2L);
        PAYMENT_METHOD_SERVER_ACTION = new feature.ApiFeature("pay_payment_method_server_action", 1L);
        PROVISION_SE_PREPAID_CARD = new feature.ApiFeature("pay_provision_se_prepaid_card", 1L);
        REQUEST_MODULE = new feature.ApiFeature("pay_request_module", 1L);
        REVERSE_PURCHASE = new feature.ApiFeature("pay_reverse_purchase", 1L);
        // Every other name string is "pay_" followed by the lowercase field name, as here with
        // "pay_save_passes". PAY and the two commuter pass entries are the exceptions.
        SAVE_PASSES = new feature.ApiFeature("pay_save_passes", 5L);
        SAVE_PASSES_JWT = new feature.ApiFeature("pay_save_passes_jwt", 3L);
        SAVE_PURCHASED_CARD = new feature.ApiFeature("pay_save_purchased_card", 1L);
        SYNC_BUNDLE = new feature.ApiFeature("pay_sync_bundle", 2L);
        SETTINGS = new feature.ApiFeature("pay_settings", 1L);
        TOPUP_SE_PREPAID_CARD = new feature.ApiFeature("pay_topup_se_prepaid_card", 1L);
        // This string does not follow the field name: it adds "_for_se_prepaid_card".
        // RENEW_COMMUTER_PASS does the same, and renaming either field leaves its string
        // unchanged.
        LIST_COMMUTER_PASS_RENEWAL_OPTIONS = new feature.ApiFeature("pay_list_commuter_pass_renewal_options_for_se_prepaid_card", 1L);
        TRANSACTIONS = new feature.ApiFeature("pay_transactions", 6L);
        SYNC_TRANSACTION_BY_ID = new feature.ApiFeature("pay_sync_transaction_by_id", 1L);
        UPDATE_BUNDLE_WITH_CLIENT_SETTINGS = new feature.ApiFeature("pay_update_bundle_with_client_settings", 1L);
        CLOCK_SKEW_MILLIS = new feature.ApiFeature("pay_clock_skew_millis", 1L);
        SE_POSTPAID_TRANSACTIONS = new feature.ApiFeature("pay_se_postpaid_transactions", 1L);
        SE_PREPAID_TRANSACTIONS = new feature.ApiFeature("pay_se_prepaid_transactions", 1L);
        GET_CLOCK_SKEW_MILLIS = new feature.ApiFeature("pay_get_clock_skew_millis", 1L);
        RENEW_COMMUTER_PASS = new feature.ApiFeature("pay_renew_commuter_pass_for_se_prepaid_card", 1L);
        REMOVE_SE_POSTPAID_TOKEN = new feature.ApiFeature("pay_remove_se_postpaid_token", 1L);
        CHANGE_SE_POSTPAID_DEFAULT_STATUS = new feature.ApiFeature("pay_change_se_postpaid_default_status", 1L);
        WEAR_PAYMENT_METHODS = new feature.ApiFeature("pay_wear_payment_methods", 2L);
        WEAR_CLOSED_LOOP_CARDS = new feature.ApiFeature("pay_wear_closed_loop_cards", 1L);
        PERFORM_WEAR_OPERATION = new feature.ApiFeature("pay_perform_wear_operation", 1L);
        DELETE_SE_PREPAID_CARD = new feature.ApiFeature("pay_delete_se_prepaid_card", 1L);
        TRANSIT_ISSUER_TOS = new feature.ApiFeature("pay_transit_issuer_tos", 1L);
        GET_SE_MFI_PREPAID_CARDS = new feature.ApiFeature("pay_get_se_mfi_prepaid_cards", 1L);
        GET_LAST_USER_PRESENT_TIMESTAMP = new feature.ApiFeature("pay_get_last_user_present_timestamp", 1L);
        // MDOC's 7 is the only number between PAY's 10 and TRANSACTIONS' 6.
        MDOC = new feature.ApiFeature("pay_mdoc", 7L);
        GET_SE_FEATURE_READINESS_STATUS = new feature.ApiFeature("pay_get_se_feature_readiness_status", 1L);
        RECOVER_SE_CARD = new feature.ApiFeature("pay_recover_se_card", 1L);
        SET_LOGGING_SESSION_ID = new feature.ApiFeature("pay_set_logging_session_id", 1L);
        SET_WALLET_ITEM_SURFACING = new feature.ApiFeature("pay_set_wallet_item_surfacing", 2L);
        SET_SE_TRANSIT_DEFAULT = new feature.ApiFeature("pay_set_se_transit_default", 1L);
        GET_WALLET_BULLETINS = new feature.ApiFeature("pay_get_wallet_bulletins", 2L);
        MSE_OPERATION = new feature.ApiFeature("pay_mse_operation", 1L);
        CLEAR_BULLETIN_INTERACTION_FOR_DEV = new feature.ApiFeature("pay_clear_bulletin_interaction_for_dev", 1L);
        GET_PENDING_INTENT_FOR_WALLET_ON_WEAR = new feature.ApiFeature("pay_get_pending_intent_for_wallet_on_wear", 2L);
        GET_PREDEFINED_ROTATING_BARCODE_VALUES = new feature.ApiFeature("pay_get_predefined_rotating_barcode_values", 1L);
        GET_MDL_REFRESH_TIMESTAMPS = new feature.ApiFeature("pay_get_mdl_refresh_timestamps", 1L);
        STORE_MDL_REFRESH_TIMESTAMP = new feature.ApiFeature("pay_store_mdl_refresh_timestamp", 1L);
        PERFORM_ID_CARD_OPERATION = new feature.ApiFeature("pay_perform_id_card_operation", 1L);
        BLOCK_CLOSED_LOOP_CARDS = new feature.ApiFeature("pay_block_closed_loop_cards", 1L);
        DELETE_DATA_FOR_TESTS = new feature.ApiFeature("pay_delete_data_for_tests", 1L);
        PERFORM_CLOSED_LOOP_OPERATION = new feature.ApiFeature("pay_perform_closed_loop_operation", 1L);
        GET_CALLOUTS = new feature.ApiFeature("pay_get_callouts", 1L);
        PERFORM_GW4_OPERATION = new feature.ApiFeature("pay_perform_gw4_operation", 1L);
        GET_MDOC_CREDENTIAL_PENDING_INTENT = new feature.ApiFeature("pay_get_mdoc_credential_pending_intent", 1L);
        GET_IMAGES_FOR_VALUABLE = new feature.ApiFeature("pay_get_images_for_valuable", 1L);
        SAVE_IMAGES_FOR_VALUABLE = new feature.ApiFeature("pay_save_images_for_valuable", 1L);
        NOTIFY_CARD_TAP_EVENT = new feature.ApiFeature("pay_notify_card_tap_event", 1L);
        PERFORM_EMONEY_CARD_OPERATION = new feature.ApiFeature("pay_perform_emoney_card_operation", 1L);
        CHECK_READINESS_FOR_EMONEY = new feature.ApiFeature("pay_check_readiness_for_emoney", 1L);
        PUSH_EMONEY_CARD = new feature.ApiFeature("pay_push_emoney_card", 1L);
        NOTIFY_EMONEY_CARD_STATUS_UPDATE = new feature.ApiFeature("pay_notify_emoney_card_status_update", 1L);
        // This is the last assignment. The fields are initialised in the textual order of this
        // block, so any feature read inside the block before its own line would still be null.
        PERFORM_PIX_OPERATION = new feature.ApiFeature("pay_perform_pix_operation", 1L);
    }
}
