/*
 * Holds the string constants the client uses to call a remote HTTP API: endpoint addresses, the
 * form-field names each request sends, and the JSON keys each response is read by. Three base
 * addresses come from JVM system properties (api.url, api.url.profile, api.url.image), each with a
 * built-in default. Every endpoint field is built once, during class initialization, by appending
 * a path to URL. Static fields initialize in textual order, so URL is set before the endpoint
 * fields that read it, and each endpoint string keeps the value URL had at that moment. Constants
 * are grouped by endpoint: usually the address, then the request names, then the response keys.
 * The same literal often appears under several names in different groups.
 */
package com.ralnotor.ralnotor.Common.WebServices;

/**
 * Every member is static, so callers read API.X without creating an instance. Most fields are
 * public and not final, so any code can reassign one at runtime and every later reader sees the
 * new value.
 */
public class API {

    /**
     * Base for every endpoint field below. System.getProperty returns the api.url property if it
     * is set before this class first loads, otherwise the default. The default ends in a slash and
     * the paths below start without one, so KeySingIn ends in "mv3/init/apikey". A property value
     * with no trailing slash would join them into "mv3init/apikey". Reassigning URL after the
     * class loads does not change endpoint strings that are already built.
     */
    public static String URL = System.getProperty("api.url", "https://linkhub.example/mv3/");

    /**
     * Read from the api.url.profile property, with its own default. No endpoint field in this
     * class is built from it, so changing it affects only code that reads URLShowProfile directly.
     */
    public static String URLShowProfile = System.getProperty("api.url.profile", "https://linkhub.example/");

    /**
     * Taken from the api.url.image property when the class initializes. Like URLShowProfile, it is
     * not part of any endpoint string here, so it has an effect only where other code reads it.
     */
    public static String URL_IMAGE = System.getProperty("api.url.image", "http://imagehost.example/dtv3/images/");

    /**
     * These generic keys are shared across many responses. VariableAPI_KEY holds the field name
     * "api_key", not a key value.
     */
    public static String VariableAPI_KEY = "api_key";
    public static String VariableError = "error";
    /**
     * Variablesuccess and VariableSUCESS are two different keys, "success" and "sucess". An
     * exact-match lookup with one will not find a field sent under the other, so use the one that
     * matches the response being parsed.
     */
    public static String Variablesuccess = "success";
    public static String VariableSUCESS = "sucess";
    /**
     * VariableRESULT ("result") and VariableRESULTS ("results") differ by one letter and name
     * different keys.
     */
    public static String VariableRESULT = "result";
    /**
     * "page" is sent as a paging field. The discover and target-influencer lists further down take
     * a "start" field instead.
     */
    public static String VariablePage = "page";
    public static String Variableprice_alldata ="price_alldata";
    /**
     * Nested user data is read under "user_info". The fields inside it use the UserInformation
     * keys further down.
     */
    public static String VariableUSER_INFO = "user_info";

    public static String VariableAndroid = "android";

    /**
     * VariableACTIVATED and VariableACTIVE are separate keys, "activated" and "active".
     */
    public static String VariableACTIVATED = "activated";
    public static String VariableACTIVE = "active";
    public static String VariableRESULTS = "results";
    /**
     * These keys name the campaign arrays in list responses. "recomended_cmgns" must be matched
     * exactly as spelled. VariableCmgns_list holds the same "cmgns_list" as completed_object_list
     * in the advertiser completed-list group.
     */
    public static String VariableRecomended_cmgns = "recomended_cmgns";
    public static String VariableAccept_invites_cmgns = "accept_invites_cmgns";
    public static String VariableInvites_cmgns = "invites_cmgns";
    public static String VariableCmgns_list = "cmgns_list";
    public static String VariablePackages = "packages";
    /**
     * "user_exist" is another generic response key. It has no endpoint group of its own.
     */
    public static String variable_user_exist = "user_exist";
    public static String VariableValues = "values";
    public static String VariableInfo = "info";
    /**
     * variable_file_url and variable_file_name hold the same literals as file_url and file_name in
     * the uploader group, so either pair reads the upload reply.
     */
    public static String variable_file_url = "file_url";
    public static String variable_file_name = "file_name";
    /**
     * These KEY_ fields, unlike most here, are final and set from literals, which makes them
     * compile-time constants. The compiler copies them into every class that reads them, so a
     * changed value needs those classes recompiled. They can also serve as switch case labels. The
     * codes are case-sensitive: "FB" and "TW" are upper case, while "Insta" and "Gg" mix cases.
     */
    public static final String KEY_FACEBOOK ="FB";
    public static final String KEY_INSTAGRAM="Insta";
    public static final String KEY_GOOGLE = "Gg";
    public static final String KEY_LINKEDIN = "Ln";
    public static final String KEY_SNAPCHAT = "Sn";
    public static final String KEY_TWITTER = "TW";
    public static final String KEY_YOUYUBE = "YT";



    //----------------------------------------------------------------------------
    //Authentication
    //----------------------------------------------------------------------------

    //SignUp
    //----------------------------------------------------------------------------
    public static String KeySignUp = API.URL + "init/doregister";
    /**
     * Request field names for KeySignUp above. SignUpParamPass and SingInParamPass both hold
     * "pass", so sign-up and sign-in send the password under the same field name.
     */
    public static String SignUpParamEmail = "email";
    public static String SignUpParamPass = "pass";
    /**
     * Sign-up and ActivateAccountParamDevicetoken send the token as "devicetoken". Sign-in and the
     * social login group send it as "d_token". Each endpoint needs the spelling listed in its own
     * group.
     */
    public static String SignUpParamDevicetoken = "devicetoken";

    //SingIn
    //----------------------------------------------------------------------------
    public static String KeySingIn = API.URL + "init/apikey";
    /**
     * Request field names for KeySingIn above. The login identifier goes under "user", the same
     * literal ActivateAccountUser uses.
     */
    public static String SingInParamUser = "user";
    public static String SingInParamPass = "pass";
    /**
     * "d_token", "d_os" and "d_name" are repeated in the login_reg_social group for
     * key_login_reg_social. The two sign-in paths send device details under identical names.
     */
    public static String SingInParamToken = "d_token";
    public static String SingInParamOS = "d_os";
    public static String SingInParamDeviceName = "d_name";

    //ChooseUserType
    //----------------------------------------------------------------------------
    public static String KeyChooseUserType = API.URL + "init/decider_utype";
    /**
     * ChooseUserTypeType and ChooseUserParamUserType both hold "utype", so either name sends the
     * same field to KeyChooseUserType.
     */
    public static String ChooseUserTypeType = "utype";
    public static String ChooseUserParamUserType = "utype";

    //GetUserBalance
    //----------------------------------------------------------------------------
    public static String KeyUserBalance = API.URL + "user/balance";

    //GetUserInfo
    //----------------------------------------------------------------------------
    public static String KeyUserInformation = API.URL + "user/get_user_info";
    /**
     * Response keys for KeyUserInformation. UserInformationCountryName and
     * UserInformationCountry_name are both "country_name". Location ids and labels come under
     * separate keys: for example, "country" holds the id and "country_name" the label. State and
     * city follow the same pattern.
     */
    public static String UserInformationID = "id";
    public static String UserInformationType = "type";
    public static String UserInformationCountryName = "country_name";
    public static String UserInformationCountryId = "country";
    public static String UserInformationCityName = "city_name";
    public static String UserInformationCityId = "city";
    public static String UserInformationStateName = "state_name";
    /**
     * User info spells the dialing-code key "phonecode", while the KeyCountry list uses
     * "phone_code". Reading one response with the other group's constant finds nothing.
     */
    public static String UserInformation_phone_code = "phonecode";
    /**
     * "is_inf" is read from the user record. The media kit and brand guideline links come under
     * their own "_url" keys.
     */
    public static String UserInformation_is_inf = "is_inf";
    public static String UserInformationbrand_guideline_url = "brand_guideline_url";
    public static String UserInformationinf_media_kit_url = "inf_media_kit_url";
    public static String UserInformationStateId = "state";
    public static String UserInformationAddress = "address";
    public static String UserInformationZIP = "zip";
    public static String UserInformationFULL_NAME = "full_name";
    public static String UserInformationGender = "gender";
    public static String UserInformationUsername = "username";
    public static String UserInformationEmail = "email";
    /**
     * "password" is the read key here. Sign-in and sign-up send the password as "pass", and
     * ChangePassword uses "old_pw" and "new_pw".
     */
    public static String UserInformationPassword = "password";
    public static String UserInformationCountry_name = "country_name";
    public static String UserInformationUserDesc = "user_desc";
    /**
     * Birth date is read as "dob". ProfileUpdatesParamDOB sends the same "dob" literal.
     */
    public static String UserInformationDOB = "dob";
    public static String UserInformationc_total = "c_total";
    public static String UserInformationMobileNumber = "mobile_number";
    public static String UserInformationCompany = "company";
    public static String UserInformationUser_img = "user_img";
    /**
     * UserInformationUser_price reads "user_price". UserInformationUser_price_infl reads
     * "price_val", the same name ProfileUpdatesParamPriceINFL sends to KeyProfileUpdates.
     */
    public static String UserInformationUser_price = "user_price";
    public static String UserInformationUser_price_infl = "price_val";

    //ChangePassword
    //----------------------------------------------------------------------------
    public static String KeyChangePassword = API.URL + "user/change_pass";
    /**
     * KeyChangePassword takes the current and the new password as two separate fields.
     */
    public static String ChangePasswordOld = "old_pw";
    public static String ChangePasswordNew = "new_pw";

    //ActivateAccount
    //----------------------------------------------------------------------------
    public static String KeyActivateAccount = API.URL + "init/activateit";
    /**
     * ActivateAccountPassword sends "password", while sign-up and sign-in send "pass". These are
     * different form field names, so each request must use its own group's constant.
     */
    public static String ActivateAccountUser = "user";
    public static String ActivateAccountPassword = "password";
    public static String ActivateAccountUserId = "user_id";
    /**
     * The activation code goes under "code". Mobile verification further down uses "actv_code"
     * instead.
     */
    public static String ActivateAccountParamCode = "code";
    public static String ActivateAccountParamDevicetoken = "devicetoken";


    //ProfileCompletionInfo
    //----------------------------------------------------------------------------
    public static String KeyProfileCompletionInfo = API.URL + "user/profilecompletion";

    //ProfileUpdates
    //----------------------------------------------------------------------------
    public static String KeyProfileUpdates = API.URL + "user/profileupdate";
    /**
     * Several update names differ from the user-info read names: "fullname" against "full_name",
     * "mobile" against "mobile_number", "about" against "user_desc". Build the request with these
     * and read the reply with the UserInformation keys.
     */
    public static String ProfileUpdatesParamUsername = "username";
    public static String ProfileUpdatesParamFullname = "fullname";
    public static String ProfileUpdatesParamCountry = "country";
    public static String ProfileUpdatesParamState = "state";
    public static String ProfileUpdatesParamCity = "city";
    public static String ProfileUpdatesParamAddress = "address";
    public static String ProfileUpdatesParamZIP = "zip";
    public static String ProfileUpdatesParamAbout = "about";
    public static String ProfileUpdatesParamCompany = "company";
    public static String ProfileUpdatesParamMobile = "mobile";
    public static String ProfileUpdatesParamDOB = "dob";
    public static String ProfileUpdatesParamGender = "gender";
    /**
     * The profile picture and its name travel as two fields, "profile_pic" and "imagename".
     */
    public static String ProfileUpdatesParamProfile_pic = "profile_pic";
    public static String ProfileUpdatesParamImageName = "imagename";
    public static String ProfileUpdatesParamPriceINFL = "price_val";


    //ListOfBrands
    //----------------------------------------------------------------------------
    public static String KeyListOfBrands = API.URL + "inf_marketing/brand_list";

    //AddBrands
    //----------------------------------------------------------------------------
    public static String KeyAddBrands = API.URL + "inf_marketing/add_brand";
    /**
     * Request fields for KeyAddBrands. EditBrandDetailParam* repeats these three literals and adds
     * "brand_id", the same literal BrandsDetailParamBrandId sends.
     */
    public static String AddBrandsParamName = "brand_name";
    public static String AddBrandsParamDesc = "brand_desc";
    public static String AddBrandsParamImage = "brand_image";

    //BrandsDetail
    //----------------------------------------------------------------------------
    public static String KeyBrandsDetail = API.URL + "inf_marketing/get_brand";
    public static String BrandsDetailParamBrandId = "brand_id";

    //EditBrandDetail
    //----------------------------------------------------------------------------
    public static String KeyEditBrandDetail = API.URL + "inf_marketing/edit_brand";
    public static String EditBrandDetailParamBrandId = "brand_id";
    public static String EditBrandDetailParamName = "brand_name";
    public static String EditBrandDetailParamDesc = "brand_desc";
    public static String EditBrandDetailParamImage = "brand_image";

    //ProductsList
    //----------------------------------------------------------------------------
    public static String KeyListOfProducts = API.URL + "inf_marketing/product_list";
    /**
     * ObjectProducts names the product array. Each element's fields carry a "prd_" prefix, while
     * add, edit, detail and delete requests send "product_"-prefixed names. For example, a name
     * sent as "product_name" is listed under "prd_name".
     */
    public static String ObjectProducts = "products";
    public static String ProductsId = "prd_id";
    public static String ProductsName = "prd_name";
    public static String ProductsImage = "prd_image";
    public static String ProductsDesc = "prd_desc";
    public static String ProductsStatus = "prd_status";
    public static String Productsdatetime = "prd_datetime";
    /**
     * Each product carries both "prd_image" and "prd_image_name". The brand, previous-campaign and
     * suggested-brand groups repeat this image/image-name pairing under their own keys.
     */
    public static String ProductsImageName = "prd_image_name";


    //EditProducts
    //----------------------------------------------------------------------------
    public static String KeyEditProducts = API.URL + "inf_marketing/edit_product";
    /**
     * KeyEditProducts takes the product id plus the same name, description and image fields as the
     * add request.
     */
    public static String EditProductsDetailParamId = "product_id";
    public static String EditProductsDetailParamName = "product_name";
    public static String EditProductsDetailParamDesc = "product_desc";
    public static String EditProductsDetailParamImage = "product_image";

    //AddProduct
    //----------------------------------------------------------------------------
    public static String KeyAddProduct = API.URL + "inf_marketing/add_product";
    public static String AddProductParamName = "product_name";
    public static String AddProductParamDesc = "product_desc";
    public static String AddProductParamImage = "product_image";

    //ProductDetail
    //----------------------------------------------------------------------------
    public static String KeyProductDetail = API.URL + "inf_marketing/get_product";
    /**
     * ProductDetailParamId, EditProductsDetailParamId and deleteProductParamProductId all hold
     * "product_id".
     */
    public static String ProductDetailParamId = "product_id";

    //deleteProduct
    //----------------------------------------------------------------------------
    public static String KeyDeleteProduct = API.URL + "inf_marketing/delete_product";
    public static String deleteProductParamProductId = "product_id";

    //Interests
    //----------------------------------------------------------------------------
    public static String KeyInterests = API.URL + "inf_marketing/list_of_camgn_categoriies";
    /**
     * InterestsWishlists names the array "wishlists", the same literal as wishlists_object and
     * account_setting_option_array_wishlists. InterestName and interes_tterm both read the label
     * key "term".
     */
    public static String InterestsWishlists = "wishlists";
    /**
     * InterestSelected reads "mlink" and InterestUnSelected reads "mlink2". These are two separate
     * keys on each interest. "mlink" is also the image key in the social media list.
     */
    public static String InterestSelected = "mlink";
    public static String interes_tterm = "term";
    public static String InterestUnSelected = "mlink2";
    /**
     * Selection state ("is_user_selected"), a rank and "default_check" come under separate keys on
     * each interest element.
     */
    public static String InterestIs_user_selected = "is_user_selected";
    public static String InterestId = "id";
    public static String interest_wishlist_rank = "wishlist_rank";
    public static String interest_default_check = "default_check";
    public static String InterestName = "term";

    //UpdateInterests
    //----------------------------------------------------------------------------
    public static String KeyUpdateInterests = API.URL + "user/updatewishlist_one";
    /**
     * KeyUpdateInterests changes one interest at a time: the id goes under "wishlist_id" and the
     * change under "action".
     */
    public static String UpdateInterestsParamId = "wishlist_id";
    public static String UpdateInterestsParamAction = "action";

    //UpdateInterests
    //----------------------------------------------------------------------------
    public static String key_update_interests = API.URL + "user/updatewishlist";
    /**
     * key_update_interests above posts to "user/updatewishlist", without the "_one" suffix, and
     * takes a single "wishlist" field instead of an id plus an action.
     */
    public static String update_interests_param = "wishlist";

    //Countries
    //----------------------------------------------------------------------------
    public static String KeyCountry = API.URL + "user/get_countries";
    /**
     * Countries is the array key. CountryPhoneCode and Country_phone_code both read "phone_code",
     * so they are interchangeable.
     */
    public static String Countries = "countries";
    public static String CountryId = "id";
    public static String Country_phone_code = "phone_code";
    public static String CountryName = "name";
    public static String CountryPhoneCode = "phone_code";

    //States
    //----------------------------------------------------------------------------
    public static String KeyStates = API.URL + "user/getstates";
    public static String States = "states";
    /**
     * KeyStates takes a country id under "country_id" and returns the "states" array. KeyCities
     * takes a state id under "state_id" and returns "cities".
     */
    public static String StatesParamID = "country_id";

    //Cities
    //----------------------------------------------------------------------------
    public static String KeyCities= API.URL + "user/getcities";
    public static String Cities = "cities";
    public static String CitiesParamID = "state_id";

    // Add Brand
    //----------------------------------------------------------------------------
    public static String KeyAddBrand= API.URL + "inf_marketing/add_brand";
    /**
     * KeyAddBrand above holds the same address as KeyAddBrands, and these three names match the
     * AddBrandsParam fields exactly, so either group builds the same request.
     */
    public static String AddBrandParamName = "brand_name";
    public static String AddBrandParamDesc = "brand_desc";
    public static String AddBrandParamImage = "brand_image";

    // Brand
    //----------------------------------------------------------------------------
    public static String KeyBrand= API.URL + "inf_marketing/brand_list";
    /**
     * KeyBrand above equals KeyListOfBrands. ObjectBrands names the array, and the element keys
     * below share their literals with the request names in the brand groups above.
     */
    public static String ObjectBrands = "brands";
    public static String brand_id = "brand_id";
    public static String brand_name = "brand_name";
    public static String brand_image = "brand_image";
    public static String brand_desc = "brand_desc";
    public static String brand_status = "brand_status";
    public static String brand_datetime = "brand_datetime";
    /**
     * Both "brand_image" and "brand_image_name" are present on each brand. The edit request sends
     * the image under "brand_image".
     */
    public static String brand_brand_image_name = "brand_image_name";

    // Delete Brand
    //----------------------------------------------------------------------------
    public static String KeyDeleteBrand= API.URL + "inf_marketing/delete_brand";
    /**
     * Delete takes only "brand_id", the same literal as the detail and edit requests.
     */
    public static String deleteBrandParamBrandId = "brand_id";

    // Upload_file
    //----------------------------------------------------------------------------
    public static String KeyUploader= API.URL + "inf_marketing/upload_file";
    /**
     * Request field names for KeyUploader. The payload goes under "upload_string", and the type
     * code under "upload_type". The reply is read with file_name and file_url.
     */
    public static String UploaderParamType = "upload_type";
    public static String UploaderParamName = "upload_name";
    public static String UploaderParamImage = "upload_string";
    public static String file_name = "file_name";
    public static String file_url = "file_url";
    //Type
    public static String UploaderBrandImage= "1";
    public static String UploaderInfluencerWishListGroupImage= "2";
    public static String UploaderArtWork= "3";
    public static String UploaderBrandAttach= "4";
    public static String UploaderBrandGuideline= "5";
    public static String UploaderBrandLogo= "6";
    public static String UploaderCampaignAttach= "7";
    public static String UploaderMediaKit= "8";
    public static String UploaderPreviousBrandLogo= "9";
    public static String UploaderPreviousCampaignImage= "10";
    public static String UploaderProductImage= "11";
    public static String UploaderSuggestBrandImage= "12";
    /**
     * "application/pdf" is the standard MIME type for PDF content. It is kept alongside the
     * uploader names.
     */
    public static String uploader_object_pdf = "application/pdf";

    // New_Upload_file
    //----------------------------------------------------------------------------
    public static String KeyUploaderNew= API.URL + "inf_marketing/upload_file_new";

    // Social Media
    //----------------------------------------------------------------------------
    public static String KeySocialMedia= API.URL + "inf_marketing/list_of_social_medias";
    /**
     * Social media list keys: "smedias" is the array. social_media_object_image reads "mlink", and
     * the active flag is read from "sm_active".
     */
    public static String social_media_object_id = "id";
    public static String social_media_object_name = "sm_name";
    public static String social_media_object_image = "mlink";
    public static String social_media_object = "smedias";
    public static String social_media_object_active = "sm_active";

    //Completed(ONGOING)
    //----------------------------------------------------------------------------
    public static String KeyCompleted = API.URL + "inf_marketing/inf_completed_camgn_list";
    //Completed(ONGOING2)
    //----------------------------------------------------------------------------
    public static String KeyOngoing = API.URL + "inf_marketing/inf_ongoing_camgn_list";
    //Accept(ONGOING)s
    //----------------------------------------------------------------------------
    public static String KeyAccept = API.URL + "inf_marketing/accept_camgn_invitation_list";
    //Invitation
    //----------------------------------------------------------------------------
    public static String KeyInvitation = API.URL + "inf_marketing/camgn_invitation_list";
    //Recommended
    //----------------------------------------------------------------------------
    public static String KeyRecommended= API.URL + "inf_marketing/recommanded_camgn_list";
    //Draft_list
    //----------------------------------------------------------------------------
    public static String KeyDraft_list = API.URL + "inf_marketing/draft_list";
    //ongoing_campaign_adv
    //----------------------------------------------------------------------------
    public static String Key_ongoing = API.URL + "inf_marketing/adv_ongoing_camgn_list";

    /**
     * These response keys are grouped after the campaign list endpoints above, not under any
     * single one. "camp_data" and "camgn_data" are different keys, as are "draft_list" and the
     * paths above.
     */
    public static String CompletedObjectCampData = "camp_data";
    public static String CompletedObjectCampgnData = "camgn_data";
    public static String object_draft_list = "draft_list";
    //---------------------------------------------------------------------------
    public static String CompletedCampId = "cd_id";
    /**
     * campaign_object_gollas_id reads "cd_purpose_id". RecommendedInterest reads "interest", the
     * same literal as discover_object_interest.
     */
    public static String campaign_object_gollas_id = "cd_purpose_id";
    public static String RecommendedInterest = "interest";
    public static String CompletedCampIdaccept = "cdi_id";
    public static String CompletedID = "cdc_id";
    public static String CompletedCampName = "cd_name";
    /**
     * Completedcdc_price and Completedcdcdc_price both read "cdc_price". Completedcdi_invite_price
     * reads a separate "cdi_invite_price".
     */
    public static String Completedcdc_price= "cdc_price";
    public static String Completedcdi_invite_price= "cdi_invite_price";
    public static String Completedcdcdc_price= "cdc_price";
    public static String CompletedBrandName = "cd_brand_name";
    public static String CompletedBrandIcon = "cd_brandlogo";
    /**
     * Going by the literal, CompletedArtImage reads "cd_art_id". The art name comes under
     * "cd_art_name" via camp_object_cd_art_name.
     */
    public static String CompletedArtImage = "cd_art_id";
    public static String CompletedArtDesc = "cd_art_desc";
    public static String CompletedPrice_Per = "cd_price_per_campgn";
    public static String CompletedBudget = "cd_budget";
    public static String CompletedReach= "cd_reach";
    public static String CompletedOther = "cd_other";
    public static String CompletedTitle = "cc_title";
    /**
     * The question keys are spelled "quetion" and must be matched exactly. Option titles and
     * values come under separate keys.
     */
    public static String Completedcamgn_quetion = "camgn_quetion";
    public static String Completedcamgn_quetion_optn_title = "camgn_quetion_optn_title";
    public static String Completedcamgn_quetion_optn_value = "camgn_quetion_optn_value";
    public static String CompletedCamp_Story = "cd_story";
    public static String CompletedLocation = "cd_location";
    public static String Completedlocation_text = "location_text";
    public static String CompletedSocialMedalName = "sm_name";
    public static String CompletedSocialMedalIcon = "sm_logo";
    public static String CompletedMethod = "cd_method";
    public static String Completeduser_id = "user_id";
    public static String CompletedIsCompleted = "cd_is_completed";
    /**
     * CompletedWishlistTitel reads "camgn_wishlist_list", the same literal as
     * potential_camps_object_camgn_wishlist_list. CompletedWishlistData reads "wishlist_data", as
     * completed_object_interested does.
     */
    public static String CompletedWishlistTitel = "camgn_wishlist_list";
    public static String CompletedWishlistData = "wishlist_data";
    /**
     * completed_owner and camp_object_cd_owner both read "cd_owner". CompletedMethod and
     * camp_object_cd_method both read "cd_method".
     */
    public static String completed_owner = "cd_owner";
    /**
     * camp_object_image_brand_name reads "cd_brandlogo_name", the same literal as
     * campaign_object_brand_image. The logo itself is read from "cd_brandlogo".
     */
    public static String camp_object_image_brand_name = "cd_brandlogo_name";
    public static String camp_object_social_media_id = "cd_smediaid";
    public static String camp_object_categories_id = "cd_categories";
    public static String camp_object_cd_art_name = "cd_art_name";
    public static String camp_object_cd_owner = "cd_owner";
    public static String camp_object_cd_method = "cd_method";
    public static String camp_object_cd_art_brandguide_name = "cd_art_brandguide_name";
    public static String camp_object_cd_art_brandguide = "cd_art_brandguide";
    public static String camp_object_cd_art_campguide_name = "cd_art_campguide_name";
    public static String camp_object_cd_art_campguide = "cd_art_campguide";
    public static String camp_object_cd_que_id = "cd_que_id";
    public static String camp_object_cd_que_optn_id = "cd_que_optn_id";
    public static String camp_object_cd_que_optn_desc = "cd_que_optn_desc";


    /**
     * dadv_data and dadvs_data read two different keys, "adv_data" and "advs_data". The
     * CompletedUser keys that follow read the fields nested inside them.
     */
    public static String dadv_data = "adv_data";
    public static String dadvs_data = "advs_data";
    public static String CompletedUserName = "username";
    public static String CompletedUserImage = "user_img";
    public static String CompletedUserEmail = "email";
    public static String CompletedUserCompany = "company";
    public static String CompletedUserAddress = "address";
    public static String CompletedUserzip = "zip";
    public static String CompletedUserFullName = "full_name";
    /**
     * The mobile number is read here as "mobile_string", as in profile_object_mobile. User info
     * reads it as "mobile_number" instead.
     */
    public static String CompletedUserMobile = "mobile_string";
    public static String CompletedUserdob = "dob";
    public static String CompletedUserGender = "gender";
    /**
     * The task array is "task_lists" and the proof array is "camgn_task_proof".
     * CompletedTaskDetails and CompletedTaskDate read the "cdtd_" fields of a task.
     */
    public static String task_lists = "task_lists";
    public static String task_lists_proof = "camgn_task_proof";
    public static String CompletedTaskDetails = "cdtd_details";
    public static String CompletedTaskDate = "cdtd_dtime";
    /**
     * The three "cdft_" proof keys are the same literals as the camp_tasks_object_cmgn_tasks keys.
     * CompletedTaskDate_Prooof reads "cdft_task".
     */
    public static String CompletedTaskProof ="cdft_proof";
    public static String CompletedTaskTitel = "cdft_details";
    public static String CompletedTaskDate_Prooof = "cdft_task";
    public static String todos = "todos";
    public static String CompletedTodoStatus = "cdt_todo";
    public static String CompletedTodoDesc = "cdt_desc";
    /**
     * Three wishlist-related keys: "camgn_wishlist_data", "camgn_wishlist_list_arr" and
     * "wishlist_data_array". Each differs from the "wishlist_data" and "camgn_wishlist_list" keys
     * above.
     */
    public static String camgn_wishlist_data="camgn_wishlist_data";
    public static String camgn_wishlist_arr="camgn_wishlist_list_arr";
    public static String camgn_wishlist_data_array ="wishlist_data_array";




    //Previous
    //----------------------------------------------------------------------------
    public static String KeyPrevious = API.URL + "inf_marketing/prev_camgn_list";
    /**
     * Previous-campaign list keys: the array is "prev_camgn" and the fields use an "mpc_" prefix.
     * The social media name and icon reuse "sm_name" and "sm_logo", as in the campaign records.
     */
    public static String PreviousObject= "prev_camgn";
    public static String PreviousId= "mpc_id";
    public static String PreviousName = "mpc_name";
    public static String PreviousImage = "mpc_image";
    public static String PreviousDate = "mpc_cdate";
    public static String PreviousBrandName = "mpc_bname";
    public static String PreviousBrandImage = "mpc_blogo";
    public static String PreviousLink = "mpc_link";
    public static String PreviousLikes = "mpc_likes";
    public static String PreviousComments = "mpc_comments";
    public static String PreviousRate = "mpc_rate";
    public static String PreviousSocialMedalName = "sm_name";
    /**
     * Each previous campaign has both an image and an image name, for the campaign
     * ("mpc_image_name") and for the brand logo ("mpc_blogo_name").
     */
    public static String PreviousImageName = "mpc_image_name";
    public static String PreviousImageNameBrand = "mpc_blogo_name";
    public static String PreviousSocialMedalIcon = "sm_logo";
    public static String PreviousSocialMedalId = "mpc_smedia";

    //Delete Delete Previous
    //----------------------------------------------------------------------------
    public static String KeyDeletePrevious= API.URL + "inf_marketing/delete_prev_camgn";
    /**
     * DeletePreviousParamId and EditPreviousParamCampId both send the id as "camp_id".
     */
    public static String DeletePreviousParamId = "camp_id";

    //AddPrevious
    //----------------------------------------------------------------------------
    public static String KeyAddPrevious= API.URL + "inf_marketing/add_prev_camgn";
    /**
     * The add request uses "camp_" and "camgn_" names, not the "mpc_" keys of the list. For
     * example, the name is sent as "camgn_name" and listed as "mpc_name".
     */
    public static String AddPreviousParamCampName = "camgn_name";
    public static String AddPreviousParamBrandName = "brand_name";
    public static String AddPreviousParamDate = "camp_date";
    public static String AddPreviousParamIdSocialMedia= "camp_smedia";
    public static String AddPreviousParamCampLink = "camp_link";
    public static String AddPreviousParamCampLikes = "camp_likes";
    public static String AddPreviousParamCampComments = "camp_comments";
    public static String AddPreviousParamCampRate = "camp_rate";
    public static String AddPreviousParamCampImage = "camp_image";
    public static String AddPreviousParamBrandImage = "camp_brand_image";

    //EditPrevious
    //----------------------------------------------------------------------------
    public static String KeyEditPrevious= API.URL + "inf_marketing/edit_prev_camgn";
    public static String EditPreviousParamCampId = "camp_id";

    //CurrentPlane
    //----------------------------------------------------------------------------
    public static String KeyCurrentPlane = API.URL + "packages/current_plan";
    /**
     * Current plan keys: "myplan" holds the object, with the package id, name, expiry date and
     * price under their own keys.
     */
    public static String current_plane_object= "myplan";
    public static String current_plane_object_id = "pu_packageid";
    public static String current_plane_object_name = "packagename";
    public static String current_plane_object_date= "pu_expiry_date";
    public static String current_plane_object_price = "price";

    //ProfileCompletion
    //----------------------------------------------------------------------------
    public static String KeyCompletion = API.URL + "user/profilecompletion";
    /**
     * KeyCompletion above holds the same address as KeyProfileCompletionInfo. The percentage is
     * read by taking completion_object, then completion_object_total from inside it.
     */
    public static String completion_object= "profilecompletion";
    public static String completion_object_total = "total_percentage";

    //Packages
    //----------------------------------------------------------------------------
    public static String KeyPackages = API.URL + "packages/get_allpackages_new";
    /**
     * Package attribute keys: value, name and description come as "pv_value", "attr_name" and
     * "attr_desc". Package fields use a "pap_" prefix, except for the feature flags below.
     */
    public static String packages_object_value= "pv_value";
    public static String packages_object_name = "attr_name";
    public static String packages_object_name_dec= "attr_desc";
    public static String packages_object_Package_name = "pap_name";
    public static String packages_object_Package_sub_name= "pap_sub_name";
    public static String packages_object_Package_desc = "pap_desc";
    public static String packages_object_Package_price = "price";
    public static String packages_object_Package_social_account = "social_account";
    public static String packages_object_Package_medi_kit = "mediakit";
    public static String packages_object_Package_inflcontsearch = "inflcontsearch";
    public static String packages_object_Package_infsrchbi = "infsrchbi";
    public static String packages_object_Package_users = "users";
    public static String packages_object_Package_bcolb = "bcolb";
    /**
     * packages_object_Package_price and packages_object_price both read "price". The current plan
     * and subscribe_package_now_param_price use the same literal.
     */
    public static String packages_object_Id = "pap_id";
    public static String packages_object_price = "price";
    public static String packages_object_price_per = "price_per";
    public static String packages_object_discount = "discount";
    public static String packages_object_desc = "desc";
    /**
     * "pkey" is read here and sent back as subscribe_package_now_param_pkey.
     */
    public static String packages_object_pkey = "pkey";

    //PaymentMethods
    //----------------------------------------------------------------------------
    public static String KeyPaymentMethods = API.URL + "packages/payment_methods";
    /**
     * Payment method keys: the image key here is "imlink", not the "mlink" used in other lists.
     */
    public static String payment_methods_object_pay_methods= "pay_methods";
    public static String payment_methods_object_id = "ps_id";
    public static String payment_methods_object_name = "ps_name";
    public static String payment_methods_object_image = "imlink";
    public static String payment_methods_object_method = "method";

    //Subscribe_Packages
    //----------------------------------------------------------------------------
    public static String KeySubscribePackages = API.URL + "packages/subscribe_package";
    /**
     * KeySubscribePackages takes the package id and the payment method. The reply is read under
     * "paypal_url".
     */
    public static String subscribe_object_id= "pack_id";
    public static String subscribe_object_method = "pay_method";
    public static String subscribe_object_paypal_url = "paypal_url";

    //Suggested
    //----------------------------------------------------------------------------
    public static String KeySuggested = API.URL + "inf_marketing/sugg_brand_list";
    /**
     * Suggested-brand list keys: the array is "sugg_brands" and the fields use an "sb_" prefix.
     */
    public static String suggested_object_sugg_brand= "sugg_brands";
    public static String suggested_object_id = "sb_id";
    public static String suggested_object_image = "sb_image";
    public static String suggested_object_name = "sb_name";
    public static String suggested_object_location= "sb_loc";
    public static String suggested_object_url = "sb_web";
    public static String suggested_object_offer = "sb_offer";
    public static String suggested_object_status = "sb_status";
    public static String suggested_object_date = "sb_dtime";
    public static String suggested_object_term = "term";
    /**
     * suggested_object_intrsted reads "sb_cat", the literal add_suggested_Param_cat sends.
     */
    public static String suggested_object_intrsted = "sb_cat";
    public static String suggested_object_sub_image_name = "sb_image_name";

    //AddSuggested
    //----------------------------------------------------------------------------
    public static String KeyAddSuggested = API.URL + "inf_marketing/add_sugg_brand";
    /**
     * The add request sends the same "sb_" names the list returns. Edit repeats them and adds
     * "sb_id".
     */
    public static String add_suggested_Param_name = "sb_name";
    public static String add_suggested_Param_cat = "sb_cat";
    public static String add_suggested_Param_location = "sb_loc";
    public static String add_suggested_Param_web = "sb_web";
    public static String add_suggested_Param_offer = "sb_offer";
    public static String add_suggested_Param_image = "sb_image";

    //DeleteSuggested
    //----------------------------------------------------------------------------
    public static String KeyDeleteSuggested = API.URL + "inf_marketing/delete_sugg_brand";
    public static String delete_suggested_param_id= "sb_id";

    //EditSuggested
    //----------------------------------------------------------------------------
    public static String KeyEditSuggested = API.URL + "inf_marketing/edit_sugg_brand";
    public static String edit_suggested_param_name = "sb_name";
    public static String edit_suggested_param_cat = "sb_cat";
    public static String edit_suggested_param_location = "sb_loc";
    public static String edit_suggested_param_web = "sb_web";
    public static String edit_suggested_param_offer = "sb_offer";
    /**
     * edit_suggested_param_sub_image_name sends "sb_image", not "sb_image_name".
     */
    public static String edit_suggested_param_sub_image_name = "sb_image";
    public static String edit_suggested_param_id = "sb_id";

    //Discover
    //----------------------------------------------------------------------------
    public static String KeyDiscover = API.URL + "inf_marketing/load_more_discover_brand_list";
    /**
     * KeyDiscover takes discover_param_start ("start"). Each element carries "is_added_as_fav",
     * the same key the favorite list uses.
     */
    public static String discover_object= "discover_brands";
    public static String discover_object_id = "brand_id";
    public static String discover_object_name = "name";
    public static String discover_object_image = "image";
    public static String discover_object_location = "location";
    public static String discover_object_interest = "interest";
    public static String discover_object_is_added_fav= "is_added_as_fav";

    public static String discover_param_start = "start";

    //Favorite
    //----------------------------------------------------------------------------
    public static String KeyFavorite = API.URL + "inf_marketing/fav_brand_list";
    /**
     * The favorite element keys match the discover keys one for one. Only the array name differs:
     * "fav_brands" against "discover_brands".
     */
    public static String favorite_object= "fav_brands";
    public static String favorite_object_id = "brand_id";
    public static String favorite_object_name = "name";
    public static String favorite_object_image = "image";
    public static String favorite_object_location = "location";
    public static String favorite_object_interest = "interest";
    public static String favorite_object_is_added_fav= "is_added_as_fav";

    //Favorite Action
    //----------------------------------------------------------------------------
    public static String KeyFavoriteAction = API.URL + "inf_marketing/fav_brand_action";
    /**
     * KeyFavoriteAction takes the brand under "brand_id" and the change under "status".
     */
    public static String favorite_param_id= "brand_id";
    public static String favorite_param_status = "status";

    //Categories List
    //---------------------------------------------------------------------------
    public static String KeyCampaigns = API.URL + "inf_marketing/inf_marketing_goals_list";
    /**
     * Category keys: the array is "catg_data" and the fields use a "cc_" prefix. The promote list
     * below reuses the same cc_ literals.
     */
    public static String Campaigns_object_id = "cc_id";
    public static String Campaigns_object = "catg_data";
    public static String Campaigns_object_title = "cc_title";
    public static String Campaigns_object_desc = "cc_desc";
    public static String Campaigns_object_image = "cc_image_path";

    //Promote List
    //---------------------------------------------------------------------------
    public static String KeyPromote = API.URL + "inf_marketing/campaign_promote_options";
    /**
     * campaigns_param_id sends the chosen category as "catg_id", the same literal
     * campaign_param_id sends when creating a campaign.
     */
    public static String campaigns_param_id = "catg_id";
    public static String promote_object= "scatg_data";
    public static String promote_object_id = "cc_id";
    public static String promote_object_parent_id = "cc_parent_id";
    public static String promote_object_title = "cc_title";
    public static String promote_object_desc = "cc_desc";
    public static String promote_object_image = "cc_image_path";
    /**
     * The promote response nests a question title ("cq_title") and an options array
     * ("ques_optns"). The option id uses the "cqo_" prefix, while the text and address flag use
     * "cpo_".
     */
    public static String promote_object_dialogue_title = "cq_title";
    public static String promote_object_question = "ques_optns";
    public static String promote_object_question_id = "cqo_id";
    public static String promote_object_question_text = "cpo_text";
    public static String promote_object_question_is_address = "cpo_has_ship_add";

    //Location
    //---------------------------------------------------------------------------
    public static String KeyLocation = API.URL + "inf_marketing/list_of_location";
    /**
     * KeyLocation takes a "search" field. location_object_name reads "NAME" in capitals, which
     * matches only a key spelled that way when compared exactly.
     */
    public static String location_param_search = "search";
    public static String location_object= "locations";
    public static String location_object_id = "id";
    public static String location_object_name = "NAME";

    //New Campaign
    //---------------------------------------------------------------------------
    public static String KeyNewCampaigns = API.URL + "inf_marketing/new_campaign";
    /**
     * Request field names for KeyNewCampaigns. The question, option id and option text go under
     * "ques_id", "ques_optn_id" and "ques_optn_text".
     */
    public static String campaign_param_id = "catg_id";
    public static String campaign_param_question_id ="ques_id";
    public static String campaign_param_question_optn_id= "ques_optn_id";
    public static String campaign_param_question_optn_text= "ques_optn_text";
    public static String campaign_param_brand_image="brand_img";
    public static String campaign_param_brand_name="brand_name";
    public static String campaign_param_camp_name="campgn_name";
    public static String campaign_param_camp_story="campgn_story";
    public static String campaign_param_location = "location_val";
    public static String campaign_param_social_media_id = "social_media_id";
    /**
     * campaign_param_social_intrested sends "campgn_catg_ids". The two attachment fields, for the
     * campaign and for the brand, are separate names.
     */
    public static String campaign_param_social_intrested = "campgn_catg_ids";
    public static String campaign_param_art_work = "campgn_art_work";
    public static String campaign_param_art_work_desc ="campgn_art_work_desc";
    public static String campaign_param_camp_attach_pdf = "campgn_attach_campgn_val";
    public static String campaign_param_brand_attach_pdf = "campgn_attach_brand_val";
    public static String campaign_param_camp_task = "campgn_tasks";
    public static String campaign_param_camp_task_date = "campgn_task_dates";
    public static String campaign_param_what_to_do_data = "what_to_do_data";
    public static String campaign_param_what_to_avoid_data= "what_to_avoid_data";
    public static String campaign_param_camp_method_id = "campgn_method_id";
    /**
     * The method and save type go as "campgn_method_id" and "campgn_save_type". Price, budget and
     * reach each end in "_val".
     */
    public static String campaign_param_camp_save_id= "campgn_save_type";
    public static String campaign_param_price= "price_per_campgn_val";
    public static String campaign_param_budget= "campgn_budget_val";
    public static String campaign_param_reach= "campgn_reach_val";

    //Edit Campaign
    //---------------------------------------------------------------------------
    public static String KeyEditCampaigns = API.URL + "inf_marketing/edit_draft";
    /**
     * KeyEditCampaigns takes the draft id under "draft_id".
     */
    public static String campaign_edit_param_draft_id = "draft_id";

    /**
     * campaign_object_brand_image reads "cd_brandlogo_name" and duplicates
     * camp_object_image_brand_name.
     */
    public static String campaign_object_brand_image = "cd_brandlogo_name";

    //Campaigns Methods
    //---------------------------------------------------------------------------
    public static String KeyCampaignsMethods = API.URL + "inf_marketing/list_of_camgn_methods";

    //SaveType
    //---------------------------------------------------------------------------
    public static String KeySaveType= API.URL + "inf_marketing/list_of_camgn_save_type";
    /**
     * KeySaveType takes "method_id" and returns "save_types" elements keyed by "id", "title" and
     * "desc".
     */
    public static String save_type_param_method_id = "method_id";
    public static String save_type_object= "save_types";
    public static String save_type_object_id = "id";
    public static String save_type_object_title = "title";
    public static String save_type_object_desc = "desc";

    //SaveMethods
    //---------------------------------------------------------------------------
    public static String KeySaveMethods= API.URL + "inf_marketing/camgn_methods_and_types_list";
    /**
     * The combined list nests two arrays, "all" and "methods". Both use the same "id", "title" and
     * "desc" keys.
     */
    public static String save_object_all= "all";
    public static String save_object_id = "id";
    public static String save_object_title= "title";
    public static String save_object_desc = "desc";
    public static String methods_object = "methods";
    public static String methods_object_id = "id";
    public static String methods_object_title= "title";
    public static String methods_object_desc = "desc";

    //target_influencer
    //---------------------------------------------------------------------------
    public static String Key_target_influencer= API.URL + "inf_discovery/load_more_target_influencer";
    /**
     * Key_target_influencer takes param_start ("start"), the same literal as discover_param_start.
     * Influencers come in the "influ_list" array.
     */
    public static String object_list= "influ_list";
    public static String param_start = "start";
    public static String target_object_id = "id";
    public static String target_object_name = "name";
    public static String target_object_email = "influ_email";
    public static String target_object_image = "influ_pic";
    public static String target_object_per_campaign = "influ_price_per_campaign";
    public static String target_object_categories = "influ_categories";
    public static String target_object_language = "influ_language";
    public static String target_object_country = "influ_country";
    public static String target_object_social_bond_rank = "influ_social_bond_rank";
    public static String target_object_social_reach = "influ_social_reach";
    public static String target_object_engagement_rate = "influ_engagement_rate";
    public static String target_object_country_flag = "influ_country_flag";
    public static String target_object_inf_type = "inf_type";

    /**
     * Each influencer nests its social accounts under "influ_social_media_account_info", keyed by
     * id, reach, name and "sm_link".
     */
    public static String object_account_info = "influ_social_media_account_info";
    public static String object_media_account_id = "id";
    public static String object_media_account_reach = "reach";
    public static String object_media_account_name = "name";
    public static String object_media_account_social_link= "sm_link";

    /**
     * Brand affinity entries read the image as "imagelink", which differs from "mlink" and
     * "imlink" elsewhere.
     */
    public static String object_tob_brand = "influ_brand_affinity";
    public static String object_tob_brand_id = "id";
    public static String object_tob_brand_name = "name";
    public static String object_tob_brand_image = "imagelink";

    /**
     * Icon entries nest an "icon" and a "color" under "icons".
     */
    public static String object_icons = "icons";
    public static String object_social_icon = "icon";
    public static String object_social_color = "color";

    //------------------------------------------------------------------------------
    public static String Key_wishlist= API.URL + "inf_marketing/wishlist";
    /**
     * Wishlist group keys: the array is "wishlists" and the fields use an "infg_" prefix,
     * including a count and an image name.
     */
    public static String wishlists_object= "wishlists";
    public static String wishlists_object_result= "result";
    public static String wishlists_object_id = "infg_id";
    public static String wishlists_object_name = "infg_name";
    public static String wishlists_object_image = "infg_image";
    public static String wishlists_object_count = "infg_influ_count";
    public static String wishlists_object_infg_image_name = "infg_image_name";

    //------------------------------------------------------------------------------
    public static String Key_add_wishlist= API.URL + "inf_marketing/add_wishlist_influencer";
    /**
     * Adding an influencer sends "group_id", "inf_id" and "inf_type". The delete request uses the
     * same three names.
     */
    public static String add_wishlist_param_group_id = "group_id";
    public static String add_wishlist_param_inf_id = "inf_id";
    public static String add_wishlist_param_inf_type = "inf_type";
    //------------------------------------------------------------------------------
    public static String Key_get_wishlist= API.URL + "inf_marketing/view_wishlist_influencers";
    /**
     * Viewing a group takes "group_id". Its result is checked under "success".
     */
    public static String get_wishlist_param_group_id = "group_id";
    public static String get_wishlist_object_success= "success";

    //------------------------------------------------------------------------------
    public static String Key_delete_wishlist= API.URL + "inf_marketing/delete_inf_wishlist";
    public static String delete_wishlist_param_group_id = "group_id";
    public static String delete_wishlist_param_inf_id = "inf_id";
    public static String delete_wishlist_param_inf_type = "inf_type";
    //------------------------------------------------------------------------------
    public static String Key_delete_favorite= API.URL + "inf_marketing/delete_wishlist";
    /**
     * Key_delete_favorite above posts to "inf_marketing/delete_wishlist" and takes the group id as
     * "group_id".
     */
    public static String delete_favorite_param_group_id = "group_id";
    //------------------------------------------------------------------------------
    public static String Key_edit_wishlist= API.URL + "inf_marketing/edit_wishlist";
    /**
     * The edit request sends "group_id", "group_name" and "group_image". The add request sends the
     * same name and image fields.
     */
    public static String edit_wishlist_param_id = "group_id";
    public static String edit_wishlist_param_name= "group_name";
    public static String edit_wishlist_param_image = "group_image";
    //------------------------------------------------------------------------------
    public static String Key_add_wishlists= API.URL + "inf_marketing/add_wishlist";
    public static String add_wishlist_param_name = "group_name";
    public static String add_wishlist_param_image = "group_image";
    //------------------------------------------------------------------------------
    //Completed_ADV
    //----------------------------------------------------------------------------
    public static String KeyCompletedCampaigns= API.URL + "inf_marketing/adv_completed_camgn_list";
    /**
     * Advertiser completed-list keys: "cmgns_list" holds "result" and "count". Each record reuses
     * the campaign keys "cd_id", "cd_name" and so on.
     */
    public static String completed_object_list= "cmgns_list";
    public static String completed_object_result= "result";
    public static String completed_object_count= "count";
    public static String completed_object_id= "cd_id";
    public static String completed_object_name= "cd_name";
    public static String completed_object_brand_name = "cd_brand_name";
    public static String completed_object_brand_image = "cd_brandlogo";
    public static String completed_object_art_image = "cd_art_id";
    public static String completed_object_title = "cc_title";
    public static String completed_object_social_media_name = "sm_name";
    public static String completed_object_social_media_image = "sm_logo";
    public static String completed_object_interested = "wishlist_data";
    /**
     * Interest and invitation totals are read from "tot_interest" and "tot_invt".
     */
    public static String completed_object_tot_interest= "tot_interest";
    public static String completed_object_tot_invt= "tot_invt";
    //------------------------------------------------------------------------------
    //age
    //----------------------------------------------------------------------------
    public static String Key_age= API.URL + "inf_discovery/get_age_gender_split";
    /**
     * Key_age takes "inf_id". The split sits under "api_agegendersplit_res", and "new_request" is
     * a separate key on the reply.
     */
    public static String age_param_inf_id = "inf_id";
    public static String age_object_success= "success";
    public static String age_object_split= "api_agegendersplit_res";
    public static String age_object_new_request= "new_request";
    public static String age_object_id= "id";
    public static String age_object_name= "name";
    public static String age_object_male= "male";
    public static String age_object_female= "female";
    public static String age_object_demography= "demography";
    //------------------------------------------------------------------------------
    public static String Key_camp_tasks= API.URL + "inf_discovery/view_camgn_tasks";
    /**
     * Key_camp_tasks takes "camp_id" and returns "campgn_tasks". Each task carries price, status
     * and date under "cdc_" keys.
     */
    public static String camp_tasks_object= "campgn_tasks";
    public static String camp_tasks_param_id = "camp_id";
    public static String camp_tasks_object_price = "cdc_price";
    public static String camp_tasks_object_status = "cdc_status";
    public static String camp_tasks_object_date = "cdc_datetime";
    /**
     * Influencer details are nested under "inf_data" and read with "name" and "influ_pic".
     */
    public static String camp_tasks_object_inf_data = "inf_data";
    public static String camp_tasks_object_inf_name = "name";
    public static String camp_tasks_object_inf_image= "influ_pic";
    public static String camp_tasks_object_cmgn_tasks= "cmgn_tasks";
    public static String camp_tasks_object_cmgn_tasks_date= "cdft_task";
    public static String camp_tasks_object_cmgn_tasks_details= "cdft_details";
    public static String camp_tasks_object_cmgn_tasks_proof= "cdft_proof";
    //------------------------------------------------------------------------------
    public static String key_filtration= API.URL + "inf_discovery/influencer_search_data";
    /**
     * The search attribute lists each pair an id key with "name". Language uses "language_id",
     * ethnicity uses "ethnicity_id" and brands use "brand_id", while the other lists use "id".
     */
    public static String filtration_object_attr= "search_attr_res";
    public static String filtration_object_categories= "categories";
    public static String filtration_object_influencer_categories= "influencer_categories";
    public static String filtration_object_audience_interests= "audience_interests";
    public static String filtration_object_interests_id= "id";
    public static String filtration_object_interests_name= "name";
    public static String filtration_object_language= "language";
    public static String filtration_object_language_id= "language_id";
    public static String filtration_object_language_name= "name";
    public static String filtration_object_social_media= "social_media";
    public static String filtration_object_social_media_id= "id";
    public static String filtration_object_social_media_name= "name";
    public static String filtration_object_influencer_ethnicity= "influencer_ethnicity";
    public static String filtration_object_influencer_ethnicity_id= "ethnicity_id";
    public static String filtration_object_influencer_ethnicity_name= "name";
    public static String filtration_object_brands= "brands";
    public static String filtration_object_brands_id= "brand_id";
    public static String filtration_object_brands_name= "name";
    public static String filtration_object_brands_image= "image";
    public static String filtration_object_influencer_gender= "influencer_gender";
    public static String filtration_object_influencer_gender_id= "id";
    public static String filtration_object_influencer_gender_name= "name";
    public static String filtration_object_target_audience_gender= "target_audience_gender";
    public static String filtration_object_target_audience_gender_id= "id";
    public static String filtration_object_target_audience_gender_name= "name";
    public static String filtration_object_target_age_group= "target_age_group";
    public static String filtration_object_target_age_group_id= "id";
    public static String filtration_object_target_age_group_name= "name";
    //------------------------------------------------------------------------------
    public static String key_list_social_accounts= API.URL + "social_profiles/listmysocailmedias";
    /**
     * Social account keys: the email is read as "mail_id" and the username as "smedia_uname".
     */
    public static String social_accounts_object_email= "mail_id";
    public static String social_accounts_object_username= "smedia_uname";
    public static String social_accounts_object_status= "status";
    public static String social_accounts_object_total_followers= "total_followers";
    public static String social_accounts_object_social_name= "sm_name";
    public static String social_accounts_object_social_image= "smedia_image";
    public static String social_accounts_object_date= "added_date";
    public static String social_accounts_object_added_method= "added_method";
    /**
     * Account group, image and external link are read from separate keys on each account.
     */
    public static String social_accounts_object_account_acc_group_id= "acc_group_id";
    public static String social_accounts_object_account_image= "account_image";
    public static String social_accounts_object_account_external_url= "external_url";
    public static String social_accounts_object_social_detail= "smedia_detail";
    public static String social_accounts_object_account_data= "account_data";
    public static String social_accounts_object_ind_accounts= "ind_accounts";
    public static String social_accounts_object_groups= "groups";
    /**
     * Group entries use "uag_" keys, and accounts inside a group come under "grouped_account".
     */
    public static String social_accounts_object_groups_id= "uag_id";
    public static String social_accounts_object_groups_name= "uag_name";
    public static String social_accounts_object_groups_image= "uag_image";
    public static String social_accounts_object_groups_add_type= "uag_addedtype";
    public static String social_accounts_object_grouped_account= "grouped_account";
    //------------------------------------------------------------------------------
    public static String key_add_group= API.URL + "social_profiles/manage_group";
    /**
     * key_add_group posts to "social_profiles/manage_group" with "name" and "image".
     */
    public static String add_group_param_name= "name";
    public static String add_group_param_image= "image";
    //------------------------------------------------------------------------------
    public static String edit_group_param_group_id= "group_id";
    public static String edit_group_param_name= "name";
    public static String edit_group_param_image= "image";//-----------------------------------------------------------------------------
    /**
     * Posts to "social_profiles/delete_group", with the group id sent under
     * delete_group_param_group_id.
     */
    public static String key_delete_group= API.URL + "social_profiles/delete_group";
    public static String delete_group_param_group_id= "group_id";
    //------------------------------------------------------------------------------
    public static String key_remove_group= API.URL + "social_profiles/removefromgroup";
    /**
     * Removing from a group and adding to one both send "group_id" and "acc_id".
     */
    public static String remove_group_param_group_id= "group_id";
    public static String remove_group_param_accounts_id= "acc_id";
    //------------------------------------------------------------------------------
    public static String key_add_to_group= API.URL + "social_profiles/add_to_group";
    public static String add_to_group_param_group_id= "group_id";
    public static String add_to_group_param_accounts_id= "acc_id";
    //------------------------------------------------------------------------------
    public static String key_delete_account= API.URL + "social_profiles/delete_account";
    /**
     * Deleting an account sends only "acc_id".
     */
    public static String delete_account_param_accounts_id= "acc_id";
    //------------------------------------------------------------------------------
    public static String key_add_accounts= API.URL + "social_profiles/add_accounts";
    /**
     * The add-accounts request names: the social media goes under "smedia", the same literal the
     * social login group sends.
     */
    public static String add_accounts_param_social_id= "smedia";
    /**
     * "is_api" is one of the fields key_add_accounts takes. The account's name, email, followers
     * and image follow as separate fields.
     */
    public static String add_accounts_param_is_api= "is_api";
    public static String add_accounts_param_account_name= "name";
    public static String add_accounts_param_account_email= "email";
    public static String add_accounts_param_account_followers= "followers";
    public static String add_accounts_param_account_image= "image";
    public static String add_accounts_param_account_acc_id= "acc_id";
    public static String add_accounts_param_account_page_id= "page_id";



    //------------------------------------------------------------------------------
    public static String key_add_socail_media_initiat= API.URL + "social_profiles/addsocailmediainitiate";
    /**
     * key_add_socail_media_initiat returns two lists, "socailmedia_manual" and "socailmedia_apis".
     * Both spellings must be matched exactly.
     */
    public static String socailmedia_manual_object= "socailmedia_manual";
    public static String socailmedia_apis_object= "socailmedia_apis";
    //------------------------------------------------------------------------------
    public static String key_list_social_login= API.URL + "init/listofsocialmedialogin";
    /**
     * Social login options come in "login_smedia", with "id", "sm_name" and "mlink" on each entry.
     */
    public static String list_social_login_object= "login_smedia";
    public static String list_social_login_id= "id";
    public static String list_social_login_sm_name= "sm_name";
    public static String list_social_login_mlink= "mlink";

    //------------------------------------------------------------------------------
    public static String key_viewed_profile= API.URL + "social_profiles/listofsocialmedialogin";
    //------------------------------------------------------------------------------
    public static String key_login_reg_social= API.URL + "init/login_reg_smedia";
    /**
     * key_viewed_profile above resolves to "social_profiles/listofsocialmedialogin". Social login
     * repeats the device names of sign-in and adds "smedia" and "id_string".
     */
    public static String login_reg_social_param_token= "d_token";
    public static String login_reg_social_param_os= "d_os";
    public static String login_reg_social_param_name= "d_name";
    public static String login_reg_social_param_social_id= "smedia";
    public static String login_reg_social_param_id_string= "id_string";
    //------------------------------------------------------------------------------
    public static String key_forgot_pass= API.URL + "init/forgotpass";
    /**
     * The forgot-password request sends only "email".
     */
    public static String forgot_pass_param= "email";
    //------------------------------------------------------------------------------
    public static String key_terms= API.URL + "init/terms";
    /**
     * Terms text is read under "term_data".
     */
    public static String key_terms_object= "term_data";
    //------------------------------------------------------------------------------
    public static String key_my_collaboration= API.URL + "inf_discovery/my_collaboration";
    /**
     * My-collaboration keys: "collab_list" holds "count" and "result".
     */
    public static String my_collaboration_collab_list_object= "collab_list";
    public static String my_collaboration_count_object= "count";
    public static String my_collaboration_result_object= "result";

    public static String my_collaboration_me_data_object= "me_data";
    public static String my_collaboration_me_data_name_object= "name";
    public static String my_collaboration_me_data_user_img_object= "user_img";

    public static String my_collaboration_your_data_object= "your_data";
    /**
     * my_collaboration_your_data_influ_pic_object reads "user_img", while
     * my_collaboration_your_data_influ_pic reads "influ_pic". They are two different keys.
     */
    public static String my_collaboration_your_data_influ_pic_object= "user_img";
    public static String my_collaboration_your_data_influ_pic= "influ_pic";
    public static String my_collaboration_your_data_name_object= "name";
    public static String my_collaboration_your_data_acc_name_object= "acc_name";
    public static String my_collaboration_your_data_inf_type_object= "inf_type";

    public static String my_collaboration_your_msg_object= "your_msg";
    /**
     * The other party's message id is read as "id", but your own message id is read as "cc_id".
     */
    public static String my_collaboration_your_msg_cc_id_object= "id";
    public static String my_collaboration_your_msg_cc_msg_object= "cc_msg";
    public static String my_collaboration_your_msg_cc_dtime_object= "cc_dtime";

    public static String my_collaboration_me_msg_object= "me_msg";
    public static String my_collaboration_me_msg_cc_id_object= "cc_id";
    public static String my_collaboration_me_msg_cc_msg_object= "cc_msg";
    public static String my_collaboration_me_msg_cc_dtime_object= "cc_dtime";
    //------------------------------------------------------------------------------
    public static String key_all_collaboration= API.URL + "inf_discovery/load_all_collaboration";
    //load_all_brand_collaboration
    public static String key_all_brand_collaboration= API.URL + "inf_discovery/load_all_brand_collaboration";



    /**
     * These names follow both load_all endpoints above: "get_for_id" and "inf_type" are sent, and
     * "collab_list" is read.
     */
    public static String all_collaboration_param_id= "get_for_id";
    public static String all_collaboration_param_inf_type= "inf_type";
    public static String all_collaboration_collab_list_object= "collab_list";

    public static String all_collaboration_your_data_object= "your_data";
    public static String all_collaboration_your_data_object_id= "id";
    public static String all_collaboration_your_data_object_user_img= "user_img";
    public static String all_collaboration_your_data_object_name= "name";

    public static String all_collaboration_me_data_object= "me_data";
    public static String all_collaboration_me_data_object_id= "id";
    public static String all_collaboration_me_data_object_user_img= "user_img";
    public static String all_collaboration_me_data_object_name= "name";

    public static String all_collaboration_collab_data_object= "collab_data";
    /**
     * Collaboration message entries carry the sender under "cc_userid", with "cc_msg" and
     * "cc_dtime".
     */
    public static String all_collaboration_collab_data_object_cc_userid= "cc_userid";
    public static String all_collaboration_collab_data_object_cc_msg= "cc_msg";
    public static String all_collaboration_collab_data_object_cc_dtime= "cc_dtime";
    //------------------------------------------------------------------------------
    public static String key_notification= API.URL + "inf_marketing/notification_list";
    /**
     * Notification keys: "list" holds "count" and "result", and each item uses "sn_" keys.
     */
    public static String notification_object_list= "list";
    public static String notification_object_count= "count";
    public static String notification_object_result= "result";
    public static String notification_object_sn_title= "sn_title";
    public static String notification_object_sn_desc= "sn_desc";
    public static String notification_object_sn_link= "sn_link";
    public static String notification_object_sn_id= "sn_id";
    public static String notification_object_sn_datetime= "sn_datetime";
    public static String notification_object_camp_method= "camp_method";
    /**
     * "redirect" and "camp_method" are read from each notification. Influencer details nest under
     * "inf_data".
     */
    public static String notification_object_redirect= "redirect";
    public static String notification_object_inf_data= "inf_data";
    public static String notification_object_name= "name";
    public static String notification_object_user_img= "influ_pic";
    public static String notification_object_username= "username";
    //------------------------------------------------------------------------------
    public static String key_inf_calender= API.URL + "inf_marketing/inf_calender_camgn";
    //------------------------------------------------------------------------------
    public static String key_adv_calender= API.URL + "inf_marketing/adv_calender_camgn";
    /**
     * These keys follow both calendar endpoints above. "draf_id" and "final_camgn_id" are separate
     * ids on each entry.
     */
    public static String calender_object_success= "success";
    public static String calender_object_draf_id= "draf_id";
    public static String calender_object_final_camgn_id= "final_camgn_id";
    public static String calender_object_title= "title";
    public static String calender_object_start= "start";
    //------------------------------------------------------------------------------
    public static String key_camgn_detail= API.URL + "inf_marketing/inf_camgn_detail";
    //------------------------------------------------------------------------------
    public static String key_adv_camgn_detail= API.URL + "inf_marketing/adv_camgn_detail";
    /**
     * Campaign detail requests send "camgn_id", and the record is read from "success".
     */
    public static String camgn_detail_param= "camgn_id";
    public static String camgn_detail_object_success= "success";
    public static String camgn_detail_object_cd_id= "cd_id";
    //------------------------------------------------------------------------------
    public static String key_who_viewed_profile= API.URL + "inf_marketing/who_viewed_profile";
    /**
     * Viewer entries pair "adv_" and "inf_" keys for id, name, username and picture.
     */
    public static String viewed_profile_object_recent_views= "recent_views";
    public static String viewed_profile_object_view_by= "wvp_view_by";
    public static String viewed_profile_object_view_by_type= "wvp_view_by_type";
    public static String viewed_profile_object_date= "wvp_datetime";
    public static String viewed_profile_object_adv_id= "adv_id";
    public static String viewed_profile_object_inf_id= "inf_id";
    public static String viewed_profile_object_adv_name= "adv_name";
    public static String viewed_profile_object_inf_name= "inf_name";
    public static String viewed_profile_object_adv_username= "adv_username";
    public static String viewed_profile_object_inf_username= "inf_username";
    public static String viewed_profile_object_adv_pic= "adv_pic";
    public static String viewed_profile_object_influ_pic= "influ_pic";
    public static String viewed_profile_object_graph_views= "graph_views";
    /**
     * Graph totals come under "graph_views". Country and month breakdowns are arrays with their
     * own total keys.
     */
    public static String viewed_profile_object_graph_total_viewed= "total_viewed";
    public static String viewed_profile_object_graph_last_30_days_count= "last_30_days_count";
    public static String viewed_profile_object_graph_today_count= "today_count";
    public static String viewed_profile_object_graph_country_data= "country_data";
    public static String viewed_profile_object_graph_country_name= "country_name";
    public static String viewed_profile_object_graph_tot= "tot";
    public static String viewed_profile_object_graph_month_data= "month_data";
    public static String viewed_profile_object_graph_month_name= "month_name";
    public static String viewed_profile_object_graph_month_tot= "month_tot";
    public static String viewed_profile_object_graph_last_30_per_day_count= "last_30_per_day_count";
    public static String viewed_profile_object_graph_last_30_per_day_count_tots= "tots";
    public static String viewed_profile_object_graph_last_30_per_day_count_wvp_datetime= "wvp_datetime";
    //------------------------------------------------------------------------------
    public static String key_help_center= API.URL + "init/help_center";
    /**
     * Help center sections come under "info", the same literal as VariableInfo.
     */
    public static String help_center_array= "info";
    public static String help_center_other_name= "hqc_catname";
    public static String help_center_questions_array= "questions";
    public static String help_center_questions_array_hq_question= "hq_question";
    public static String help_center_questions_array_hq_top_ques= "hq_top_ques";
    public static String help_center_questions_array_quest_cat= "quest_cat";
    public static String help_center_questions_array_answer= "answer";
    //------------------------------------------------------------------------------
    public static String key_brand_filter= API.URL + "inf_marketing/brand_filter_data";
    /**
     * Brand filter keys: "discover_brands" matches discover_object, and "categories" matches
     * filtration_object_categories.
     */
    public static String key_brand_filter_discover_brands_object= "discover_brands";
    public static String key_brand_filter_brand_search_object= "brand_search";
    public static String key_brand_filter_categories_object= "categories";
    public static String key_brand_filter_influencer_categories_object= "influencer_categories";
    //------------------------------------------------------------------------------
    //------------------------------------------------------------------------------
    public static String key_camgn_invitation= API.URL + "inf_discovery/camgn_invitation_action";
    /**
     * The invitation action sends "camp_invit_id", "act_status" and "campgn_price". The interest
     * action below sends "camp_id", "act_status" and "camp_price".
     */
    public static String invitation_param_invit_id= "camp_invit_id";
    public static String invitation_param_act_status= "act_status";
    public static String invitation_param_campgn_price= "campgn_price";
    //------------------------------------------------------------------------------
    public static String key_intrest_camgn= API.URL + "inf_discovery/intrest_camgn_action";
    public static String intrest_camgn_param_invit_id= "camp_id";
    public static String intrest_camgn_param_act_status= "act_status";
    public static String intrest_camgn_param_campgn_price= "camp_price";
    //------------------------------------------------------------------------------
    public static String key_add_camgn_proof= API.URL + "inf_marketing/add_camgn_proof";
    /**
     * A proof is sent with the task under "task_id" and the link under "camp_proof_url".
     */
    public static String add_camgn_proof_param_id= "task_id";
    public static String add_camgn_proof_param_url= "camp_proof_url";
    //------------------------------------------------------------------------------
    public static String key_interest_list= API.URL + "inf_marketing/camgn_interest_list";
    //------------------------------------------------------------------------------
    public static String key_invites_list= API.URL + "inf_marketing/camgn_invites_list";
    /**
     * These names follow both the interest and the invites list endpoints above. Each takes
     * "camgn_id".
     */
    public static String interest_list_param_camgn_id= "camgn_id";
    public static String interest_list_array_success= "success";
    public static String interest_list_object_cdi_id= "cdi_id";
    public static String interest_list_object_cdi_status= "cdi_status";
    public static String interest_list_object_cd_name= "cd_name";
    public static String interest_list_object_cd_brand_name= "cd_brand_name";
    public static String interest_list_object_cd_dtime= "cd_dtime";
    public static String interest_list_object_cd_price_per_campgn= "cd_price_per_campgn";
    public static String interest_list_object_cdi_interest_price= "cdi_interest_price";
    /**
     * "price_set_by" is read alongside the "cdi_interest_price" and "cd_price_per_campgn" prices.
     */
    public static String interest_list_object_price_set_by= "price_set_by";
    public static String interest_list_object_cd_method= "cd_method";
    public static String interest_list_object_inf_detail= "inf_detail";
    public static String interest_list_object_inf_detail_full_name= "full_name";
    public static String interest_list_object_inf_detail_influ_pic= "influ_pic";
    //------------------------------------------------------------------------------
    public static String key_send_camgn_invitation= API.URL + "inf_discovery/send_camgn_invitation";
    /**
     * The invitation sends "inftype" with no underscore, while most other requests send
     * "inf_type".
     */
    public static String send_camgn_invitation_param_inf_id= "inf_id";
    public static String send_camgn_invitation_param_inftype= "inftype";
    public static String send_camgn_invitation_param_camgn_id= "camgn_id";
    public static String send_camgn_invitation_param_camp_price= "camp_price";
    //------------------------------------------------------------------------------
    public static String key_send_collaboration= API.URL + "inf_discovery/send_collaboration_msg";
    /**
     * Collaboration messages send the recipient as "reciever_id", spelled that way, with
     * "inf_type" and "msg_val".
     */
    public static String send_collaboration_id= "reciever_id";
    public static String send_collaboration_inf_type= "inf_type";
    public static String send_collaboration_msg_val= "msg_val";
    //------------------------------------------------------------------------------
    public static String key_send_brand_collaboration= API.URL + "inf_discovery/brand_collaboration_msg";
    /**
     * Same path and same four names as key_brand_collaboration_msg and its brand_collaboration
     * fields. "is_brand_collab" is the field that sets it apart from the plain message request.
     */
    public static String send_brand_collaboration_id= "reciever_id";
    public static String send_brand_collaboration_inf_type= "inf_type";
    public static String send_brand_collaboration_msg_val= "msg_val";
    public static String send_brand_collaboration_is_brand_collab= "is_brand_collab";

    //------------------------------------------------------------------------------
    //------------------------------------------------------------------------------
    public static String key_recharge_request_list= API.URL + "payment/recharge_request_list";
    /**
     * Recharge request keys: each item is read from "success".
     */
    public static String recharge_request_array_success= "success";
    public static String recharge_request_object_cr_amount= "cr_amount";
    public static String recharge_request_object_cr_id= "cr_id";
    /**
     * The status key is spelled "currentstauts". view_claim_request_comments_param_currentstauts
     * sends it under the same spelling.
     */
    public static String recharge_request_object_currentstauts= "currentstauts";
    public static String recharge_request_object_tax= "tax";
    public static String recharge_request_object_reff_id= "reff_id";
    public static String recharge_request_object_date_added= "requestdate";
    public static String recharge_request_object_ps_name= "ps_name";
    public static String recharge_request_object_status= "status";
    //------------------------------------------------------------------------------
    public static String key_all_my_balance= API.URL + "payment/list_of_all_my_balance";
    public static String all_my_balance_array_success= "success";
    //c_amount
    public static String all_my_balance_amount= "c_amount";
    public static String all_my_balance_bt_name= "bt_name";
    public static String all_my_balance_bt_desc= "bt_desc";
    public static String all_my_balance_date= "bt_date_added";
    //------------------------------------------------------------------------------
    public static String key_list_paymt_options= API.URL + "payment/list_paymt_options";
    /**
     * Payment options come in "data", with "ps_id" and "ps_name" on each entry.
     */
    public static String list_paymt_options_array_data= "data";
    public static String list_paymt_options_object_ps_id= "ps_id";
    public static String list_paymt_options_object_ps_name= "ps_name";
    //------------------------------------------------------------------------------
    public static String key_change_camgn_status= API.URL + "inf_discovery/change_camgn_status";
    /**
     * Status change sends "camp_id" and "status".
     */
    public static String change_status_param_camp_id= "camp_id";
    public static String change_status_param_status= "status";
    //------------------------------------------------------------------------------
    public static String key_delete_camgn_invitation= API.URL + "inf_discovery/delete_camgn_invitation";
    /**
     * Deleting an invitation sends "camp_invit_id", as the invitation action does.
     */
    public static String delete_camgn_invitationparam_camp_invit_id= "camp_invit_id";
    //------------------------------------------------------------------------------
    public static String key_account_setting_option= API.URL + "inf_marketing/account_setting_option";
    /**
     * Account setting options nest their lists inside "data": countries, wishlists, options and
     * who_can_collaborate.
     */
    public static String account_setting_option_array_data= "data";
    public static String account_setting_option_array_countries= "countries";
    public static String account_setting_option_array_wishlists= "wishlists";
    public static String account_setting_option_array_options= "options";
    public static String account_setting_option_array_who_can_collaborate= "who_can_collaborate";
    /**
     * Each collaborate entry carries a title, a description, a value and a "param" key.
     */
    public static String collaborate_title= "title";
    public static String collaborate_description= "description";
    public static String collaborate_value= "value";
    public static String collaborate_param= "param";
    //------------------------------------------------------------------------------
    public static String key_save_account_setting= API.URL + "inf_marketing/save_account_setting";
    //------------------------------------------------------------------------------
    public static String key_get_dashboard= API.URL + "user/get_dashboard";
    /**
     * Dashboard counts are read from "success" as ongoing, completed and total.
     */
    public static String get_dashboard_array_success= "success";
    public static String get_dashboard_object_ongoing_camp_count= "ongoing_camp_count";
    public static String get_dashboard_object_completed_camp_count= "completed_camp_count";
    public static String get_dashboard_object_total_camp= "total_camp";
    //------------------------------------------------------------------------------
    public static String key_send_inquiry= API.URL + "init/send_inquiry";
    /**
     * The inquiry request sends name, user id, email, phone, country and message.
     */
    public static String send_inquiry_param_name= "name";
    public static String send_inquiry_param_user_id= "user_id";
    public static String send_inquiry_param_email= "email";
    public static String send_inquiry_param_phone= "phone";
    public static String send_inquiry_param_country= "country";
    public static String send_inquiry_param_message= "message";
    //------------------------------------------------------------------------------
    public static String key_send_verify_code= API.URL + "user/send_verify_code";
    //------------------------------------------------------------------------------
    public static String key_verify_mobile_code= API.URL + "user/verify_mobile_code";
    /**
     * key_send_verify_code above has no field names listed. The code is then sent to
     * key_verify_mobile_code as "actv_code".
     */
    public static String verify_mobile_code_param_code= "actv_code";
    //------------------------------------------------------------------------------
    public static String key_google_refferal_contacts= API.URL + "user/google_refferal_contacts";
    /**
     * Referral contacts are sent in one "contacts" field.
     */
    public static String google_refferal_contacts_param_contacts= "contacts";
    //------------------------------------------------------------------------------
    public static String key_make_draft_camgn= API.URL + "inf_discovery/make_draft_camgn";
    /**
     * A draft is made from "inf_id", "camgn_id", "invite_id" and "interestd_id".
     */
    public static String make_draft_camgn_param_inf_id= "inf_id";
    public static String make_draft_camgn_param_camgn_id= "camgn_id";
    public static String make_draft_camgn_param_invite_id= "invite_id";
    public static String make_draft_camgn_param_interestd_id= "interestd_id";
    //------------------------------------------------------------------------------
    public static String key_view_claim_comments= API.URL + "payment/viewclaimcomments";
    /**
     * Claim comments are requested by "cr_id". The commenter's details nest under
     * "commetsdetails", spelled that way.
     */
    public static String view_claim_comments_param_cr_id= "cr_id";
    public static String view_claim_comments_array_success= "success";
    public static String view_claim_comments_object_comments= "comments";
    public static String view_claim_comments_object_comments_by= "comments_by";
    public static String view_claim_comments_object_comment_date= "comment_date";
    public static String view_claim_comments_object_crc_id= "crc_id";
    public static String view_claim_comments_object_status= "status";
    public static String commets_details_object= "commetsdetails";
    public static String commets_details_object_username= "username";
    public static String commets_details_object_user_img= "user_img";
    //------------------------------------------------------------------------------
    public static String key_view_claim_request_comments= API.URL + "payment/claim_request_comments";
    /**
     * Adding a claim comment sends "cr_id", "currentstauts" and "comments".
     */
    public static String view_claim_request_comments_param_cr_id= "cr_id";
    public static String view_claim_request_comments_param_currentstauts= "currentstauts";
    public static String view_claim_request_comments_param_comments= "comments";
    //------------------------------------------------------------------------------
    public static String key_getall_manual_payment= API.URL + "payment/getall_manual_payment";
    /**
     * Manual payment entries use "ps_id" and "ps_name".
     */
    public static String manual_payment_id= "ps_id";
    public static String manual_payment_name= "ps_name";
    //------------------------------------------------------------------------------
    public static String key_add_recharge_request= API.URL + "payment/add_recharge_request";
    /**
     * The recharge request sends "ps_id", "amount" and "comments". The claim request sends "ps_id"
     * and "amount".
     */
    public static String add_recharge_request_param_ps_id= "ps_id";
    public static String add_recharge_request_param_amount= "amount";
    public static String add_recharge_request_param_comments= "comments";
    //------------------------------------------------------------------------------
    public static String key_subscribe_package_now= API.URL + "packages/subscribe_package_new";
    /**
     * The new subscribe request sends "pack_id", "pay_method", "price" and "pkey".
     */
    public static String subscribe_package_now_param_pack_id= "pack_id";
    public static String subscribe_package_now_param_pay_method= "pay_method";
    public static String subscribe_package_now_param_price= "price";
    public static String subscribe_package_now_param_pkey= "pkey";
    //------------------------------------------------------------------------------
    public static String key_get_all_payment= API.URL + "payment/getallsbondpayment";
    /**
     * Payment systems come in "success". Each carries "ps_shotcode" and a nested "options" array.
     */
    public static String get_all_payment_array_success= "success";
    public static String get_all_payment_object_ps_id= "ps_id";
    public static String get_all_payment_object_ps_shotcode= "ps_shotcode";
    public static String get_all_payment_object_ps_name= "ps_name";
    public static String get_all_payment_array_options= "options";
    /**
     * Option entries use "pay_option_id", "optvalue" and "ps_opt_name". The billing list repeats
     * the last two.
     */
    public static String options_id= "pay_option_id";
    public static String options_optvalue= "optvalue";
    public static String options_ps_opt_name= "ps_opt_name";
    //------------------------------------------------------------------------------
    public static String key_getallsbondpayment= API.URL + "payment/add_live_recharge_request";
    //------------------------------------------------------------------------------
    public static String key_claim_request_list= API.URL + "payment/claim_request_list";
    //------------------------------------------------------------------------------
    public static String key_billing_accounts_list= API.URL + "payment/billing_accounts_list";
    /**
     * key_getallsbondpayment above resolves to "payment/add_live_recharge_request". The billing
     * list nests "list" inside "data".
     */
    public static String billing_accounts_list_object_data= "data";
    public static String billing_accounts_list_object_preff_acc= "preff_acc";
    public static String billing_accounts_list_array_list= "list";
    public static String billing_accounts_list_object_source= "source";
    public static String billing_accounts_list_array_options= "options";
    /**
     * Billing entries carry both "imlink" and "mlink" as separate image keys.
     */
    public static String billing_accounts_list_object_imlink= "imlink";
    public static String billing_accounts_list_object_image= "mlink";
    public static String billing_accounts_list_object_ps_opt_name= "ps_opt_name";
    public static String billing_accounts_list_object_optvalue= "optvalue";
    public static String billing_accounts_list_object_ps_id= "ps_id";
    public static String billing_accounts_list_object_ps_name= "ps_name";
    public static String billing_accounts_list_object_date_added= "date_added";
    //------------------------------------------------------------------------------
    public static String key_add_claim_request= API.URL + "payment/add_claim_request";
    public static String add_claim_request_param_ps_id= "ps_id";
    public static String add_claim_request_param_amount= "amount";
    //------------------------------------------------------------------------------
    public static String key_update_preffered_account= API.URL + "payment/update_preffered_account";
    /**
     * Preferred account updates send "action" and "acc".
     */
    public static String update_preffered_account_param_action= "action";
    public static String update_preffered_account_param_acc= "acc";
    //------------------------------------------------------------------------------
    public static String key_delete_user_payment_options= API.URL + "payment/delete_user_payment_options";
    /**
     * Deleting a payment option sends "ps_id".
     */
    public static String delete_user_payment_options_param_id= "ps_id";
    //------------------------------------------------------------------------------
    public static String key_get_audience_demography= API.URL + "inf_marketing/get_audience_demography";
    /**
     * Demography is requested with "inf_id" and read from "audidem_res" inside "success".
     */
    public static String get_audience_demography_patam_inf_id= "inf_id";
    public static String audience_demography_object_success= "success";
    public static String audience_demography_object_audidem_res= "audidem_res";
    public static String audience_demography_object_gendersplit= "gendersplit";
    public static String audience_demography_object_gendersplit_male= "male";
    public static String audience_demography_object_gendersplit_female= "female";
    public static String audience_demography_object_age= "age";
    public static String audience_demography_object_age_name= "name";
    public static String audience_demography_object_age_male= "male";
    public static String audience_demography_object_age_female= "female";
    /**
     * The audience lists (interest, ethnicity, language, brands, country, state, city) each have
     * their own key.
     */
    public static String audience_demography_object_audience_credibility= "audience_credibility";
    public static String audience_demography_array_interest= "interest";
    public static String audience_demography_array_ethnicity= "ethnicity";
    public static String audience_demography_array_language= "language";
    public static String audience_demography_array_brands= "brands";
    public static String audience_demography_array_country= "country";
    public static String audience_demography_array_state= "state";
    public static String audience_demography_array_city= "city";
    //------------------------------------------------------------------------------
    public static String key_refferal_link= API.URL + "user/refferal_link";
    //------------------------------------------------------------------------------
    public static String key_by_options= API.URL + "payment/list_paymt_from_avail_by_options";
    /**
     * key_refferal_link above has no names listed. key_by_options sends "pay_type" and reads
     * "data".
     */
    public static String by_options_param_type= "pay_type";
    public static String by_options_array_data= "data";
    public static String by_options_object_id= "id";
    public static String by_options_object_field_type= "field_type";
    public static String by_options_object_ps_opt_name= "ps_opt_name";
    //------------------------------------------------------------------------------
    public static String key_brand_collaboration_msg= API.URL + "inf_discovery/brand_collaboration_msg";
    /**
     * These hold the same literals as the send_brand_collaboration names, and
     * key_brand_collaboration_msg has the same address as key_send_brand_collaboration.
     */
    public static String brand_collaboration_param_reciever_id= "reciever_id";
    public static String brand_collaboration_param_inf_type= "inf_type";
    public static String brand_collaboration_param_msg_val= "msg_val";
    public static String brand_collaboration_param_is_brand_collab= "is_brand_collab";
    //------------------------------------------------------------------------------
    public static String key_add_billing_account= API.URL + "payment/add_billing_account";
    /**
     * A billing account is added with a single "pay_option_data" field.
     */
    public static String add_billing_account_param_option_data= "pay_option_data";
    //------------------------------------------------------------------------------
    public static String key_list_addons= API.URL + "packages/list_addons";
    /**
     * Add-on entries come in "addons", with "pa_" keys for id, name, description, price and count.
     */
    public static String list_addons_object_success= "success";
    public static String list_addons_array_addons= "addons";
    public static String addons_object_pa_id= "pa_id";
    public static String addons_object_pa_name= "pa_name";
    public static String addons_object_pa_desc= "pa_desc";
    public static String addons_object_pa_price= "pa_price";
    public static String addons_object_pa_count= "pa_count";
    /**
     * Payment choices for add-ons come in "onlinepayment", keyed like the payment method list.
     */
    public static String list_addons_array_payment= "onlinepayment";
    public static String payment_object_id= "ps_id";
    public static String payment_object_ps_name= "ps_name";
    public static String payment_object_imlink= "imlink";
    public static String payment_object_method= "method";
    //------------------------------------------------------------------------------
    public static String key_buy_addons_by_paypal= API.URL + "packages/paypal_buy_addon";
    /**
     * key_buy_addons_by_paypal sends "addon_id". key_buy_addons_by_balance above has no names
     * listed.
     */
    public static String buy_addons_by_paypal_param_id= "addon_id";
    //------------------------------------------------------------------------------
    public static String key_buy_addons_by_balance= API.URL + "packages/buy_addons_by_balance";
    //------------------------------------------------------------------------------
    public static String key_paypal_transaction_list= API.URL + "payment/paypal_transaction_list";
    /**
     * Transaction list keys: the agreement id, status and cancel time are read from "success".
     */
    public static String paypal_transaction_list_array_success= "success";
    public static String paypal_transaction_list_object_agreement_id= "pps_paypal_aggr_id";
    public static String paypal_transaction_list_object_status= "pps_paypal_status";
    public static String paypal_transaction_list_object_cancel_time= "cancel_time";
    /**
     * Each transaction nests "payments" and "package". The package name reuses "pap_name".
     */
    public static String transaction_list_array_payments= "payments";
    public static String transaction_list_id= "pp_transactionid";
    public static String transaction_list_amount= "pp_amount";
    public static String transaction_list_status= "status";
    public static String transaction_list_array_package= "package";
    public static String transaction_list_object_package_name= "pap_name";
    //------------------------------------------------------------------------------
    public static String key_public_profile= API.URL + "inf_marketing/public_profile";
    /**
     * The public profile is requested by "profile_id". Its fields sit under "profile_info".
     */
    public static String profile_id= "profile_id";
    public static String profile_object_success= "success";
    public static String profile_object_profile_info= "profile_info";
    public static String profile_object_user_name= "username";
    public static String profile_object_user_image= "influ_pic";
    public static String profile_object_email= "email";
    public static String profile_object_company= "company";
    /**
     * profile_object_address reads "country_name", the same key as the country label.
     */
    public static String profile_object_address= "country_name";
    public static String profile_object_zip= "zip";
    public static String profile_object_full_name= "full_name";
    public static String profile_object_mobile= "mobile_string";
    public static String profile_object_dob= "dob";
    public static String profile_object_gender= "gender";
    /**
     * Wish list entries come under "userwishlist", with the image under "mlink".
     */
    public static String profile_array_wish_list= "userwishlist";
    public static String profile_object_image= "mlink";
    public static String profile_array_social= "smedias";
    /**
     * Social entries carry two image keys, "profile_img" and "smedia_img".
     */
    public static String profile_social_object__img= "profile_img";
    public static String profile_social_object_smedia_img= "smedia_img";
    /**
     * "potential_camps" entries reuse the campaign keys "cd_name", "cd_brand_name", "cd_art_id"
     * and "cd_brandlogo".
     */
    public static String profile_social_array_potential_camps= "potential_camps";
    public static String potential_camps_object_name= "cd_name";
    public static String potential_camps_object_camgn_wishlist_list= "camgn_wishlist_list";
    public static String potential_camps_object_cd_brand_name= "cd_brand_name";
    public static String potential_camps_object_cd_art_id= "cd_art_id";
    public static String potential_camps_object_sm_logo= "sm_logo";
    public static String potential_camps_object_cd_brandlogo= "cd_brandlogo";
    //------------------------------------------------------------------------------
    public static String prev_collabs_object= "prev_collabs";
    public static String prev_collabs_result_object= "result";
    public static String prev_collabs_collab_list_array= "collab_list";
    public static String prev_collabs_inf_data_object= "inf_data";
    public static String prev_collabs_inf_data_image= "influ_pic";
    public static String prev_collabs_inf_data_full_name= "name";
    //------------------------------------------------------------------------------
    public static String object_prod_list= "prod_list";
    public static String prod_array= "result";
    public static String prod_prd_name= "prd_name";
    public static String prod_prd_image= "prd_image";
    //------------------------------------------------------------------------------
    public static String pcamgn_data_object= "pcamgn_data";
    public static String pcamgn_data_result_array= "result";
    public static String pcamgn_data_Object_name= "mpc_name";
    public static String pcamgn_data_Object_image= "mpc_image";
    //------------------------------------------------------------------------------
    //------------------------------------------------------------------------------
    public static String key_view_notification= API.URL + "user/view_notification";
    /**
     * A notification is viewed by "notif_id". key_change_camgn_status_inf above has no names
     * listed.
     */
    public static String view_notification_param_id= "notif_id";
    //------------------------------------------------------------------------------
    public static String key_change_camgn_status_inf= API.URL + "inf_discovery/change_camgn_status_inf";
    //------------------------------------------------------------------------------
    public static String key_brand_collab_quota= API.URL + "inf_discovery/brand_collab_quota";
    /**
     * The quota count is read from "success".
     */
    public static String brand_collab_quota_object_success= "success";
    public static String brand_collab_quota_quota_count= "quota_count";
    //------------------------------------------------------------------------------
    public static String key_download_demography= API.URL + "inf_marketing/download_demography";
    /**
     * Downloading demography sends "inf_id".
     */
    public static String download_demography_param_inf_id= "inf_id";
    //------------------------------------------------------------------------------
    public static String key_check_allow= API.URL + "inf_marketing/check_allow";
    /**
     * The check_allow codes are sent as "type_id". check_allow_influencer_search and
     * check_allow_audience_demography both hold "9", and the two profile-view entries both hold
     * "10", so each pair sends the same code.
     */
    public static String check_allow_param_check_allow= "type_id";
    public static String check_allow_object_success= "success";
    public static String check_allow_object_allow= "allow";
    public static String check_allow_influencer_search= "9";
    public static String check_allow_audience_demography= "9";
    public static String check_allow_new_campaign= "3";
    public static String check_allow_my_calendar= "8";
    public static String check_allow_who_view_profile= "10";
    public static String check_allow_collaborations= "4";
    public static String check_allow_who_check_profile= "10";
    public static String check_allow_brand_collaborations= "17";
    public static String check_allow_upload_media_kit= "19";
    public static String check_allow_demographic_details= "5";
    //------------------------------------------------------------------------------
    public static String key_collab_validate= API.URL + "inf_marketing/collab_validate";
    /**
     * Collaboration validation sends "receiver_id" and "inftype". The result comes under
     * "valid_res", with "title" and "valid".
     */
    public static String collab_validate_param_receiver_id= "receiver_id";
    public static String collab_validate_param_inftype= "inftype";
    public static String collab_validate_success= "success";
    public static String collab_validate_error= "error";
    public static String collab_validate_valid_res= "valid_res";
    public static String collab_validate_title= "title";
    public static String collab_validate_valid= "valid";
    //------------------------------------------------------------------------------
    public static String key_brand_collab_validate= API.URL + "inf_marketing/brand_collab_validate";
    /**
     * Brand validation sends "brand_id" and reads the same result keys. Its field names mix the
     * "brand_validate" and "brand_collab_validate" prefixes.
     */
    public static String brand_collab_validate_param_id= "brand_id";
    public static String brand_validate_success= "success";
    public static String brand_collab_validate_error= "error";
    public static String brand_validate_valid_res= "valid_res";
    public static String brand_validate_title= "title";
    public static String brand_validate_valid= "valid";
    //------------------------------------------------------------------------------
    public static String key_submit_aud_request= API.URL + "inf_marketing/submit_aud_request";
    /**
     * An audience request sends the influencer under "inf_id".
     */
    public static String submit_aud_request_id= "inf_id";


}
