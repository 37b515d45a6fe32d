/*
 * Handles broadcasts from app notifications: action-button taps, taps on the notification body,
 * and dismissals. A button tap resolves up to three deep links and starts the resulting activity.
 * For a body tap, the JSON payload is parsed into a string map, the click is reported to the
 * server asynchronously, the stored payload is blanked and the notification is cancelled. The
 * numeric type value then picks the target activity, HomeActivity is started first when the app is
 * not in the foreground, and an analytics event is logged. A dismissal only blanks the stored
 * payload and logs its own event.
 */
package com.valmerix.service;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.valmerix.activity.ContentPageActivity;
import com.valmerix.activity.CourseActivity;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.MyPurchasesActivity;
import com.valmerix.activity.NewProfileActivity;
import com.valmerix.activity.QuestionActivity;
import com.valmerix.activity.SubCourseActivity;
import com.valmerix.activity.TestInstructionsActivity;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ErrorUtils;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.DebugLog;
import com.valmerix.util.UserSession;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The intent's action string chooses the branch, and the extras carry the button links, the JSON
 * payload and the notification id.
 */
public class NotificationReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		DebugLog.log("#test", "notificaion br");

		// Fetched up front because both the open branch and the dismiss branch log an event
		// through it.
		FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
		// Everything below needs a non-empty action and an extras bundle; an intent missing either
		// is ignored silently.
		if (intent != null && !TextUtils.isEmpty(intent.getAction()) && intent.getExtras() != null) {

			// Missing link extras default to empty strings, so the isEmpty checks below treat
			// absent and blank links the same way.
			String buttonLink1 = intent.getExtras().getString("notification_button_link_1", "");
			String buttonLink2 = intent.getExtras().getString("notification_button_link_2", "");
			String buttonLink3 = intent.getExtras().getString("notification_button_link_3", "");
			String notificationString = intent.getExtras().getString("notification_string", "");

			// Stays null unless at least one non-empty link is present and resolves to an intent.
			Intent buttonIntent = null;

			if (intent.getAction().equalsIgnoreCase("notification_action_button")) {
				DebugLog.log("buttonClick", "buttonClick");
				// a later non-empty button link replaces the intent of an earlier one
				if (!TextUtils.isEmpty(buttonLink1)) {
					buttonIntent = AppUtils2.parseDeepLinkIntent(Uri.parse(buttonLink1), context);
					// If any non-empty link fails to resolve, onReceive returns at once, so
					// neither the button activity nor the payload handling below runs.
					if (buttonIntent == null) {
						return;
					}
				}
				if (!TextUtils.isEmpty(buttonLink2)) {
					buttonIntent = AppUtils2.parseDeepLinkIntent(Uri.parse(buttonLink2), context);
					if (buttonIntent == null) {
						return;
					}
				}
				if (!TextUtils.isEmpty(buttonLink3)) {
					buttonIntent = AppUtils2.parseDeepLinkIntent(Uri.parse(buttonLink3), context);
					if (buttonIntent == null) {
						return;
					}
				}


				// NEW_TASK is added because a receiver's context has no activity task to start
				// into.
				if (buttonIntent != null) {
					buttonIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(buttonIntent);
				}
			}

			// This block runs for every action, button taps included, but only the content and
			// delete branches further down act on the parsed map.
			if (!TextUtils.isEmpty(notificationString)) {
				Gson gson = new Gson();
				// The anonymous TypeToken subclass keeps the generic Map<String, String> type past
				// erasure, so Gson yields string values.
				Type type = new TypeToken<Map<String, String>>() {
				}.getType();
				Map<String, String> dataMap = gson.fromJson(notificationString, type);
				String contentGuid = dataMap.get("ContentGuid");
				String notificationTypeName = dataMap.get("NotificationTypeName");
				// The value defaults to "0" when the key is absent, and stays 0 when the key is
				// present but empty. Either way it lands in the default case. For example,
				// "NotificationTypeValue":"18" parses to 18 and selects the QuestionActivity case.
				// A non-numeric string makes parseInt throw NumberFormatException out of
				// onReceive.
				String value = "0";
				if (dataMap.containsKey("NotificationTypeValue")) {
					value = dataMap.get("NotificationTypeValue");
				}

				int notificationTypeValue = 0;
				if (!TextUtils.isEmpty(value)) {
					notificationTypeValue = Integer.parseInt(value);
				}
				String contentLink = dataMap.get("ContentLink");
				String userId = dataMap.get("UserId");
				String type_id = "";
				Intent i = null;
				// Collects intents meant to be launched together as a back stack; only the
				// chapter-URL path in the default case adds to it.
				ArrayList<Intent> intentsList = new ArrayList<>();

				// the last character of the content link is the content type
				if (!TextUtils.isEmpty(contentLink)) {
					// Example: a link ending in "_3" gives type_id "3". An empty or missing link
					// leaves type_id as "".
					type_id = contentLink.substring(contentLink.length() - 1);
				}
				// The token goes into the click report even when empty, but every case below calls
				// saveAppOpenLink2 only when it is non-empty.
				String token = UserSession.getInstance(context).getToken();
				String notificationName = dataMap.get("NotificationName");

				if (intent.getAction().equalsIgnoreCase("notification_action_content")) {
					// The url and UserImage keys fall back to empty strings when absent; any other
					// missing key is passed on as whatever get returns for it.
					final CommonParams commonParams = new CommonParams.Builder()
							.add("token", token)
							.add("apiKey", "YOUR_API_KEY")
							.add("title", dataMap.get("NotificationTitle"))
							.add("description", dataMap.get("NotificationDesc"))
							.add("url", dataMap.containsKey("url") ? dataMap.get("url") : "")
							.add("imageLink", dataMap.containsKey("UserImage") ? dataMap.get("UserImage") : "")
							.add("notificationType", notificationTypeValue)
							.add("notificationTypeName", notificationName)
							.add("receivedDateTime", dataMap.get("ReceivedDateTime"))
							.build();
					// The request is enqueued, so onReceive goes on to open the target without
					// waiting. A non-2xx response is parsed into an APIError and reported. A
					// transport failure is wrapped with code 900 and the resolved network message.
					RestClient.getNewApiInterface().saveNotificationClick(commonParams.getMap()).enqueue(new Callback<StatusMessage>() {
						@Override
						public void onResponse(Call<StatusMessage> call, Response<StatusMessage> response) {
							if (!response.isSuccessful()) {
								APIError error = ErrorUtils.parseError(response);
								AppUtils2.reportApiError(context, error, "SaveNotificationClick", commonParams.toString());
							}
						}

						@Override
						public void onFailure(Call<StatusMessage> call, Throwable t) {
							APIError error = new APIError(900, ResponseResolver.resolveNetworkError(t));
							AppUtils2.reportApiError(context, error, "SaveNotificationClick", commonParams.toString());
						}
					});

					// Overwrites the stored payload under the same key with an empty string once
					// it has been acted on.
					PreferenceManager.getDefaultSharedPreferences(context).edit().putString("notification_string", "").apply();

					// Defaults to 0 when the extra is missing, in which case the notification with
					// id 0 is cancelled.
					int id = intent.getExtras().getInt("notification_id", 0);
					NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

					if (notificationManager != null) {
						notificationManager.cancel(id);
					}
					// Each case builds the target intent i, records an app-open link when a token
					// exists, and mostly logs a click event. The forum cases put forum_id only
					// when the guid is non-empty and not "0".
					switch (notificationTypeValue) {
						case 18://CreatedQuestion
							Bundle bundle3 = new Bundle();
							if (!TextUtils.isEmpty(contentGuid) && !contentGuid.equals("0")) {
								bundle3.putString("forum_id", contentGuid);
							}
							i = new Intent(context, QuestionActivity.class);
							i.putExtras(bundle3);
							// setFlags replaces any existing flags here; NEW_TASK is added later
							// with addFlags, so both end up set on launch.
							if (ContextCompat.checkSelfPermission(context, "android.permission.REORDER_TASKS") == PackageManager.PERMISSION_GRANTED)
								i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							if (!TextUtils.isEmpty(token))
								AppUtils2.saveAppOpenLink2(context, "CreatedQuestion Notification", token);
							AppUtils2.logQuestionClick(context, "Created Question Push Notification");
							break;

						case 22://ForumAnswerUpvote
							Bundle bundle22 = new Bundle();
							if (!TextUtils.isEmpty(contentGuid) && !contentGuid.equals("0")) {
								bundle22.putString("forum_id", contentGuid);
							}
							i = new Intent(context, QuestionActivity.class);
							i.putExtras(bundle22);
							if (ContextCompat.checkSelfPermission(context, "android.permission.REORDER_TASKS") == PackageManager.PERMISSION_GRANTED)
								i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							if (!TextUtils.isEmpty(token))
								AppUtils2.saveAppOpenLink2(context, "ForumAnswerUpvote Notification", token);
							AppUtils2.logQuestionClick(context, "Forum Upvote Push Notification");
							break;
						case 23://ForumAnswerDownvote
							Bundle bundle23 = new Bundle();
							if (!TextUtils.isEmpty(contentGuid) && !contentGuid.equals("0")) {
								bundle23.putString("forum_id", contentGuid);
							}
							i = new Intent(context, QuestionActivity.class);
							i.putExtras(bundle23);
							if (ContextCompat.checkSelfPermission(context, "android.permission.REORDER_TASKS") == PackageManager.PERMISSION_GRANTED)
								i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							if (!TextUtils.isEmpty(token))
								AppUtils2.saveAppOpenLink2(context, "ForumAnswerDownvote Notification", token);
							AppUtils2.logQuestionClick(context, "Forum Downvote Push Notification");
							break;

						// These seven values share one target: CourseActivity, with the guid
						// passed as courseId. Unlike most cases, no click event is logged.
						case 7:
						case 8:
						case 9:
						case 10:
						case 11:
						case 15:
						case 16:
							Bundle quizBundle = new Bundle();
							quizBundle.putString("courseId", contentGuid);
							i = new Intent(context, CourseActivity.class);
							i.putExtras(quizBundle);

							if (!TextUtils.isEmpty(token))
								AppUtils2.saveAppOpenLink2(context, "EnrolledCourseNotification Notification", token);
							break;

						case 45://RecommendedContent
							// Stays 0 when the guid is empty; a non-numeric guid makes parseLong
							// throw.
							long contentId = 0;
							if (!TextUtils.isEmpty(contentGuid))
								contentId = Long.parseLong(contentGuid);
							Bundle bundle = new Bundle();
							bundle.putLong("conId", contentId);
							bundle.putString("contentType", type_id);
							bundle.putString("click_src", "Recommended Content Push Notification");
							bundle.putString("click_src_name", "Recommended Content Push Notification");
							i = new Intent(context, ContentPageActivity.class);
							i.putExtras(bundle);
							if (!TextUtils.isEmpty(token))
								AppUtils2.saveAppOpenLink2(context, "RecommendedContent Notification", token);
							AppUtils2.logDocViewEvent(context, "Recommended Content Push Notification", type_id);
							break;

						case 44://RecommendedTest
							// Read from the camel-case "courseId" key, unlike the Pascal-case keys
							// used elsewhere in the payload.
							String courseId = dataMap.get("courseId");
							i = new Intent(context, TestInstructionsActivity.class);
							i.putExtra("courseId", courseId);
							i.putExtra("quizGuid", contentGuid);
							if (!TextUtils.isEmpty(token))
								AppUtils2.saveAppOpenLink2(context, "RecommendedTest Notification", token);
							AppUtils2.logTestClick(context, "Recommended Test Push Notification");
							break;

						case 4: //Followed
							Bundle b5 = new Bundle();
							b5.putString("user_id", userId);
							i = new Intent(context, NewProfileActivity.class);

							if (ContextCompat.checkSelfPermission(context, "android.permission.REORDER_TASKS") == PackageManager.PERMISSION_GRANTED)
								i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							i.putExtras(b5);
							if (!TextUtils.isEmpty(token))
								AppUtils2.saveAppOpenLink2(context, "Followed Notification", token);
							AppUtils2.logProfileClick(context, "Followed Push Notification");
							break;

						case 1://Rating
							Bundle b1 = new Bundle();
							// Example: guid "55" and type_id "2" give "55_2"; with an empty
							// content link the value becomes "55_".
							b1.putString("guidWithType", contentGuid + "_" + type_id);
							b1.putString("contentType", type_id);
							b1.putString("click_src", "Rating Push Notification");
							i = new Intent(context, ContentPageActivity.class);
							i.putExtras(b1);
							if (!TextUtils.isEmpty(token))
								AppUtils2.saveAppOpenLink2(context, "Rated Content Notification", token);
							AppUtils2.logDocViewEvent(context, "Rating Push Notification", type_id);
							break;

						case 20://ForumAnswerNotification
							Bundle b6 = new Bundle();
							if (!TextUtils.isEmpty(contentGuid) && !contentGuid.equals("0")) {
								b6.putString("forum_id", contentGuid);
							}
							i = new Intent(context, QuestionActivity.class);
							i.putExtras(b6);
							if (ContextCompat.checkSelfPermission(context, "android.permission.REORDER_TASKS") == PackageManager.PERMISSION_GRANTED)
								i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							if (!TextUtils.isEmpty(token))
								AppUtils2.saveAppOpenLink2(context, "ForumAnswer Notification", token);
							AppUtils2.logQuestionClick(context, "Forum Answer Push Notification");
							break;

						case 21://ForumAnswerReply
							Bundle b7 = new Bundle();
							if (!TextUtils.isEmpty(contentGuid) && !contentGuid.equals("0")) {
								b7.putString("forum_id", contentGuid);
							}
							i = new Intent(context, QuestionActivity.class);
							i.putExtras(b7);

							if (!TextUtils.isEmpty(token))
								AppUtils2.saveAppOpenLink2(context, "ForumAnswerReply Notification", token);
							AppUtils2.logQuestionClick(context, "Forum Reply Push Notification");
							break;
						case 43://TrendingQuestion
							Bundle bundle8 = new Bundle();
							if (!TextUtils.isEmpty(contentGuid) && !contentGuid.equals("0")) {
								bundle8.putString("forum_id", contentGuid);
							}
							i = new Intent(context, QuestionActivity.class);
							i.putExtras(bundle8);
							if (!TextUtils.isEmpty(token))
								AppUtils2.saveAppOpenLink2(context, "TrendingQuestion Notification", token);
							AppUtils2.logQuestionClick(context, "Trending Question Push Notification");
							break;
						case 46://NewCourse
							Bundle bundle9 = new Bundle();
							bundle9.putString("courseId", contentGuid);
							i = new Intent(context, CourseActivity.class);
							i.putExtras(bundle9);

							if (!TextUtils.isEmpty(token))
								AppUtils2.saveAppOpenLink2(context, "NewCourse Notification", token);
							break;
						default:
							// Reached for any value not listed above, including the 0 that results
							// from a missing or empty type value.
							String url = dataMap.get("url");
							if (!TextUtils.isEmpty(token))
								AppUtils2.saveAppOpenLink2(context, "NotificationWithUrl: " + url, token);

							// A matching type name wins over any url in the payload.
							if (notificationTypeName != null && notificationTypeName.equals("NowInfinityMember")) {
								i = new Intent(context, MyPurchasesActivity.class);
							} else if (url != null && url.toLowerCase().contains("chapter")) {
								// The whole url is lowercased before parsing, so the course and
								// chapter ids taken from it also arrive lowercased.
								Uri uri = Uri.parse(url.toLowerCase());
								List<String> pathSegments = uri.getPathSegments();
								// Example: path "/courses/12_intro?chapter=34" gives last segment
								// "12_intro", mainCourseId "12" and chapter "34". That opens
								// SubCourseActivity with courseId "34" and baseCourseId "12". A
								// last segment without "_" leaves i null.
								String pathValue = pathSegments.get(0);
								if (pathValue.equalsIgnoreCase("courses")) {
									String cid = uri.getLastPathSegment();
									if (!TextUtils.isEmpty(cid) && cid.contains("_")) {
										int subIndex = cid.indexOf("_");
										String mainCourseId = cid.substring(0, subIndex);
										if (!TextUtils.isEmpty(uri.getQueryParameter("chapter"))) {
											String subCourseId = uri.getQueryParameter("chapter");
											Bundle bundle6 = new Bundle();
											bundle6.putString("courseId", subCourseId);
											bundle6.putString("baseCourseId", mainCourseId);
											i = new Intent(context, SubCourseActivity.class);
											i.putExtras(bundle6);
											intentsList.add(i);
										} else {
											// Without a chapter query, the main course id is used
											// as both courseId and baseCourseId, with isSubTopic
											// set.
											Bundle bundle6 = new Bundle();
											bundle6.putString("courseId", mainCourseId);
											bundle6.putString("baseCourseId", mainCourseId);
											bundle6.putBoolean("isSubTopic", true);
											i = new Intent(context, SubCourseActivity.class);
											i.putExtras(bundle6);
											intentsList.add(i);
										}
									}
								}
							} else if (url != null) {
								Uri uri = Uri.parse(url);
								// Any other url goes through the shared deep-link parser. A null
								// result returns before any activity starts and before the opened
								// event is logged; the notification has already been cancelled by
								// then.
								i = AppUtils2.parseDeepLinkIntent(uri, context);
								if (i == null) {
									return;
								}
							}
							break;
					}

					if (intentsList.size() == 2) {
						context.startActivities(intentsList.toArray(new Intent[2]));
					} else {
						// When the app is in the background, HomeActivity is started on a cleared
						// task first, so the target opens above it. In the foreground, only the
						// target starts.
						if (!AppUtils2.isAppInForeground(context)) {
							Intent homeIntent = new Intent(context, HomeActivity.class);
							homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
							context.startActivity(homeIntent);
						}

						if (i != null) {
							i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(i);
						}
					}
					// The opened event carries the payload's NotificationName, which is null when
					// that key is absent.
					Bundle bundle13 = new Bundle();
					bundle13.putString("Notification_Name", notificationName);
					mFirebaseAnalytics.logEvent("Push_Notification_Opened", bundle13);
				} else if (intent.getAction().equalsIgnoreCase("notification_action_delete")) {
					PreferenceManager.getDefaultSharedPreferences(context).edit().putString("notification_string", "").apply();
					Bundle bundle12 = new Bundle();
					bundle12.putString("Notification_Name", notificationName);
					mFirebaseAnalytics.logEvent("Push_Notification_Dismissed", bundle12);
				}
			}
		}
	}
}
