/*
 * Declares the backend's HTTP endpoints as a Retrofit interface whose relative paths resolve
 * against the base URL that WebClient supplies. Each suspend method makes one request and returns
 * the JSON body, converted by Gson into the declared type. Lists are fetched page by page through
 * an offset query, and protected calls send the password as a header.
 */
package app.api

import de.garbelio.trackmytime.web.request.InventoryBackup
import de.garbelio.trackmytime.web.request.ReportFeedbackReplyRequest
import de.garbelio.trackmytime.web.request.ReportFeedbackRequest
import de.garbelio.trackmytime.web.request.WebKit
import de.garbelio.trackmytime.web.request.WebPaintSet
import de.garbelio.trackmytime.web.request.WebRecipe
import de.garbelio.trackmytime.web.response.ApiResponse
import de.garbelio.trackmytime.web.response.HelpContentDO
import de.garbelio.trackmytime.web.response.ImportResponse
import de.garbelio.trackmytime.web.response.InventoryResponse
import de.garbelio.trackmytime.web.response.ReportFeedbackResponse
import de.garbelio.trackmytime.web.response.UploadResponse
import de.garbelio.trackmytime.web.response.VersionResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface WebApi {
    /**
     * A suspend Retrofit method that returns a body type throws HttpException on a non-2xx
     * response, so callers must catch failures.
     */
    @GET("version")
    suspend fun getVersion(
        @Query("current") currentVersion: Int,
        @Query("api") api: Int,
    ): VersionResponse

    @GET("recipe.php")
    suspend fun getRecipe(@Query("id") id: String): WebRecipe

    /**
     * Shares recipe.php with getRecipe; only the query differs, offset here and id there.
     */
    @GET("recipe.php")
    suspend fun getRecipes(@Query("offset") offset: Int): List<WebRecipe>

    @PUT("recipe.php")
    suspend fun updateRecipe(@Body recipe: WebRecipe): UploadResponse

    /**
     * The fixed edit=true stays in the path and Retrofit appends id after it, giving for example
     * recipe.php?edit=true&id=42.
     */
    @POST("recipe.php?edit=true")
    suspend fun editRecipe(@Query("id") recipeId: String, @Header("password")password: String): UploadResponse

    @POST("recipe.php")
    suspend fun uploadRecipe(@Body recipe: WebRecipe): UploadResponse

    @GET("paintset.php")
    suspend fun getPaintSets(@Query("offset") offset: Int): List<WebPaintSet>

    @POST("paintset.php")
    suspend fun uploadPaintSet(@Body set: WebPaintSet): UploadResponse

    @POST("backup.php")
    suspend fun uploadBackup(@Body fileNames: Array<String>, @Header("password")password: String): UploadResponse

    @GET("backup.php")
    suspend fun downloadBackup(@Query("id") contentId: String, @Header("password")password: String): ImportResponse

    @GET("payload.php")
    suspend fun downloadPayload(@Query("id") id: String, @Header("password")password: String): InventoryResponse

    @POST("payload.php")
    suspend fun uploadPayload(@Body payload: InventoryBackup, @Header("password")password: String): InventoryResponse

    /**
     * Declares no return type, so the response body is discarded, and Gson serializes the String
     * report as a quoted, escaped JSON string literal.
     */
    @POST("crash.php")
    suspend fun uploadCrash(
        @Query("current") currentVersion: Int,
        @Query("api") api: Int,
        @Body report: String,
    )

    @GET("kit.php")
    suspend fun getKit(@Query("id") id: String): WebKit

    /**
     * kit.php is called with different fixed flags: headers=true for list pages, download=true for
     * downloadKit, and none for getKit.
     */
    @GET("kit.php?headers=true")
    suspend fun getKits(@Query("offset") offset: Int): List<WebKit>

    @POST("kit.php")
    suspend fun uploadKit(@Body kit: WebKit): UploadResponse

    @GET("kit.php?download=true")
    suspend fun downloadKit(@Query("id") id: String): WebKit

    @GET("help.php")
    suspend fun getHelp(): HelpContentDO

    @POST("report.php")
    suspend fun sendReport(@Body report: ReportFeedbackRequest): ReportFeedbackResponse

    @POST("reportReply.php")
    suspend fun sendReportReply(@Body reply: ReportFeedbackReplyRequest): ApiResponse


}
