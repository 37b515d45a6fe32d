/*
 * Multipart uploads (an image file with the apiKey and token parts). Built by
 * RestClient.getUploadApiInterface(), whose client waits longer than the others.
 */
package com.valmerix.retrofit2;

import com.valmerix.datamodels.ImageList;
import com.valmerix.datamodels.StatusMessage;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface UploadApiInterface {

    @Multipart
    @POST("uploadAttachment")
    Call<ImageList> uploadAttachment(@Part MultipartBody.Part file, @Part MultipartBody.Part apiKey, @Part MultipartBody.Part token);

    @Multipart
    @POST("uploadForumImage")
    Call<StatusMessage> uploadForumImage(@Part MultipartBody.Part file, @Part MultipartBody.Part apiKey, @Part MultipartBody.Part token);
}
