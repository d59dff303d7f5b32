/*
 * Declares the app's HTTP endpoints for Retrofit, which turns each method into a Call for the
 * given relative path under the base URL the Retrofit instance was built with. Calls for a
 * signed-in user take the Authorization header as a ready-made string; in SplashSync that string
 * comes from AppPrefs.getAuthorizationHeader. Token, account, cart, favorites, address, payment,
 * catalog and settings requests all live in this one interface. SplashSync stores what the sync
 * calls return in AppPrefs or the local database.
 */
package com.lanririo.app.api;

import com.lanririo.app.models.Address;
import com.lanririo.app.models.CheckStateResponse;
import com.lanririo.app.models.Comment;
import com.lanririo.app.models.DiscountResponse;
import com.lanririo.app.models.FAQ;
import com.lanririo.app.models.OneTimeCodeResponse;
import com.lanririo.app.models.Order;
import com.lanririo.app.models.PaymentResponse;
import com.lanririo.app.models.PaymentResponseStatus;
import com.lanririo.app.models.RecipeList;
import com.lanririo.app.models.SearchResponse;
import com.lanririo.app.models.TagResponse;
import com.lanririo.app.models.TokenResponse;
import com.lanririo.app.models.User;
import com.lanririo.app.models.category.Category;
import com.lanririo.app.models.category.CategoryItemRecipesResponse;
import com.lanririo.app.models.greendao.CartItem;
import com.lanririo.app.models.greendao.Favorite;
import com.lanririo.app.models.greendao.Recipe;
import com.lanririo.app.models.querybody.CategoryQuery;
import com.lanririo.app.models.querybody.FcmQuery;
import com.lanririo.app.models.querybody.FirstOpenQuery;
import com.lanririo.app.models.querybody.OneTimeCodeQuery;
import com.lanririo.app.models.querybody.PaymentInfo;
import com.lanririo.app.models.querybody.PaymentLinkQuery;
import com.lanririo.app.models.querybody.RegisterQuery;
import com.lanririo.app.models.querybody.ResetPasswordQuery;
import com.lanririo.app.models.querybody.SearchQuery;
import com.lanririo.app.models.querybody.SyncCartItemsQuery;
import com.lanririo.app.models.querybody.TagQuery;
import com.lanririo.app.models.querybody.UserLocationQuery;
import com.lanririo.app.models.settings.AppSettings;
import com.lanririo.app.models.settings.DeliveryDetails;
import com.lanririo.app.models.taste.TasteResponse;
import com.lanririo.app.models.taste.TasteResultArray;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Url;

/**
 * Each method returns an unexecuted Call: nothing is sent until the caller runs enqueue or
 * execute, and a Call can be run only once. Retrofit leaves out a header whose value is null, so a
 * null token sends the request without Authorization instead of failing on the device.
 */
public interface AppApi {

    /**
     * Sends a password grant as form fields, and field names are case-sensitive on the wire:
     * username is lower case, while Password and the device fields are capitalised. Retrofit
     * leaves any null field value out of the form. SplashSync.retrieveToken fills the device
     * fields and passes 2 as PlatformId.
     */
    @FormUrlEncoded
    @POST("Token")
    Call<TokenResponse> getToken(@Field("username") String username,
                                 @Field("Password") String Password,
                                 @Field("grant_type") String grant_type
                                 , @Field("UniqueId") String uniqueId
                                 , @Field("HardwareId") String HardwareId
                                 , @Field("PlatformVersion") String PlatformVersion
                                 , @Field("DeviceManufacture") String DeviceManufacture
                                 , @Field("DeviceCodeName") String DeviceCodeName
                                 , @Field("DeviceName") String DeviceName
                                 , @Field("PlatformId") Integer PlatformId);

    @FormUrlEncoded
    @POST("api/Account/ChangePassword")
    Call<ResponseBody> changePassword(@Header("Authorization") String token, @Field("OldPassword") String OldPassword, @Field("NewPassword") String NewPassword, @Field("ConfirmPassword") String ConfirmPassword);

    @PUT("api/Account/UserInfo")
    Call<ResponseBody> updateUserInfo(@Header("Authorization") String token, @Body User user);

    /**
     * Retrofit URL-encodes the week string into the path. No Authorization header is sent, so the
     * list is requested the same way with or without a token.
     */
    @GET("api/RecipeList/{SelectedWeek}")
    Call<RecipeList> getRecipes(@Path("SelectedWeek") String selectedWeek);

    /**
     * Also sent without a token. The Recipe returned is the greenDAO entity, which lets
     * SplashSync.fetchRecipeDetails store it, with its ingredients and steps, directly.
     */
    @GET("api/recipedetails/{recipeId}")
    Call<Recipe> getRecipeDetails(@Path("recipeId") long recipeId);

    @POST("api/PaymentLink")
    Call<PaymentResponse> getPaymentLink(@Header("Authorization") String token, @Body PaymentLinkQuery paymentLink);

    /**
     * The discount code travels as a path segment, not in a body, so Retrofit percent-encodes
     * characters such as a slash in it.
     */
    @POST("api/Discount/{discountCode}")
    Call<DiscountResponse> confirmDiscount(@Header("Authorization") String token, @Path("discountCode") String discountCode);

    @DELETE("api/Discount")
    Call<ResponseBody> deleteDiscount(@Header("Authorization") String token);

    @POST("api/RecipeComments")
    Call<ResponseBody> sendCommentForRecipe(@Header("Authorization") String token, @Body Comment postCommentBody);

    @GET("api/RecipeComments/{recipeId}")
    Call<List<Comment>> getComments(@Header("Authorization") String token,
                                    @Path("recipeId") long recipeId);

    @POST("api/recipeSearch")
    Call<SearchResponse> getSearchResult(@Header("Authorization") String token,
                                         @Body SearchQuery searchQuery);

    @GET("api/Account/orderlist")
    Call<List<Order>> getUserOrders(@Header("Authorization") String token);

    /**
     * The first-open, location, phone-number, forgot-password, register, one-time-code and
     * password-reset requests send no Authorization header, so they can run before retrieveToken
     * has saved a token.
     */
    @POST("api/Account/FirstOpenRequest")
    Call<ResponseBody> sendFirstOpen(@Body FirstOpenQuery firstOpen);

    @POST("api/account/UniqueUserLocation")
    Call<ResponseBody> sendLocationToServer(@Body UserLocationQuery Location);

    @POST("api/Account/PhoneNumber/{phoneNumber}")
    Call<ResponseBody> canUseThisPhoneNumber(@Path("phoneNumber") String phoneNumber);

    @POST("api/Account/ForgotPassword/{mobile}")
    Call<ResponseBody> requestForgotPasswordCode(@Path("mobile") String Mobile);


    @Multipart
    @POST("api/Account/FcmId")
    Call<ResponseBody> postImage(@Part MultipartBody.Part image, @Part("RecipeId") RequestBody id);

    @DELETE("api/Addresses/{addressId}")
    Call<ResponseBody> deleteAddress(@Header("Authorization") String token, @Path("addressId") Integer addressId);


    @POST("api/Account/Register")
    Call<ResponseBody> registerUser(@Body RegisterQuery registerSignupQuery);

    /**
     * The amount is sent as a path segment. Retrofit throws IllegalArgumentException for a null
     * path value when the request is built, so FinalAmount must be set.
     */
    @POST("api/PaymentCod/{FinalAmount}")
    Call<PaymentResponseStatus> sendPaymentCOD(@Header("Authorization") String token,
                                               @Path("FinalAmount") Integer FinalAmount);

    /**
     * editAddress PUTs the whole Address to the collection path and reads only a raw body.
     * addAddress POSTs it and parses an Address from the reply.
     */
    @PUT("api/Addresses")
    Call<ResponseBody> editAddress(@Header("Authorization") String token, @Body Address address);

    @POST("api/Addresses")
    Call<Address> addAddress(@Header("Authorization") String token, @Body Address address);


    @POST("api/Account/FcmId")
    Call<ResponseBody> postFcmId(@Body FcmQuery fcmQuery);


    @POST("api/PaymentInfo")
    Call<PaymentResponseStatus> submitPaymentInfo(@Header("Authorization") String token,
                                                  @Body PaymentInfo paymentInfo);

    @POST("api/DeliveryDetails")
    Call<ResponseBody> submitDeliveryDetails(@Header("Authorization") String token,
                                             @Body DeliveryDetails deliveryDetails);

    @POST("api/Account/OneTimeCode")
    Call<OneTimeCodeResponse> postForgotPasswordCode(@Body OneTimeCodeQuery oneTimeCodeQuery);

    @POST("api/Account/PasswordReset")
    Call<ResponseBody> postPasswordReset(@Body ResetPasswordQuery resetPasswordQuery);

    @GET("api/Account/UserInfo")
    Call<User> getUserInfo(@Header("Authorization") String token);


    /**
     * Removing and adding a favorite both put the recipe id in the path and parse a Favorite from
     * the reply. A null Long id fails as a null path value.
     */
    @DELETE("api/CustomerFavorites/{recipeId}")
    Call<Favorite> removeFromFavorites(@Header("Authorization") String token,
                                       @Path("recipeId") Long id);


    @POST("api/CustomerFavorites/{recipeId}")
    Call<Favorite> addToFavorites(@Header("Authorization") String token,
                                  @Path("recipeId") Long id);


    @GET("api/CustomerFavorites")
    Call<List<Favorite>> getFavorites(@Header("Authorization") String token);

    @GET("api/CheckState/{orderId}")
    Call<CheckStateResponse> checkState(@Header("Authorization") String token
            , @Path("orderId") String orderId);

    /**
     * Sends the cart described by SyncCartItemsQuery and parses the reply as a DiscountResponse,
     * not as a list of cart items.
     */
    @PUT("api/SyncCartItems")
    Call<DiscountResponse> syncCartItems(@Header("Authorization") String token,
                                         @Body SyncCartItemsQuery syncCartItemsQuery);

    @POST("api/CartItems/{recipeId}")
    Call<CartItem> addRecipeToCart(@Header("Authorization") String token,
                                   @Path("recipeId") Long id);

    /**
     * Both the recipe id and the new count go into the path: id 42 and count 3 give
     * api/CartItems/42/3. The count is a primitive int, so it can't be null.
     */
    @PATCH("api/CartItems/{recipeId}/{count}")
    Call<ResponseBody> changeCountOfRecipe(@Header("Authorization") String token,
                                           @Path("recipeId") Long id,
                                           @Path("count") int count);

    /**
     * SplashSync.fetchCartItems uses this list to overwrite the local CartItem table.
     */
    @GET("api/CartItems")
    Call<List<CartItem>> getCartItems(@Header("Authorization") String token);


    @GET("api/Categorylist")
    Call<List<Category>> getCategoriesList();

    @POST("api/CategoryItemRecipes")
    Call<CategoryItemRecipesResponse> getSingleCategoryItems(@Body CategoryQuery query);


    @POST("api/TagRecipes")
    Call<TagResponse> getListOfThisTag(@Body TagQuery query);


    /**
     * The same TasteProfile path is read with GET to get the questions and written with POST to
     * send the answers.
     */
    @GET("api/TasteProfile")
    Call<TasteResponse> getTasteQuestions(@Header("Authorization") String token);

    @POST("api/TasteProfile")
    Call<ResponseBody> sendTasteProfile(@Header("Authorization") String token,
                                        @Body TasteResultArray tasteResultArray);

    @GET("api/FAQs")
    Call<List<FAQ>> getFAQs(@Header("Authorization") String token);

    @GET("api/AppSettings")
    Call<AppSettings> getAppSettings(@Header("Authorization") String token);

    @GET
    Call<ResponseBody> downloadImage(@Url String url);

}
