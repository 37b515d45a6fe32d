/*
 * Shows the user's messaging hub with three server-backed sections: chat groups, people (split
 * into "start a chat" entries and existing contacts), and recommended people. Each section first
 * shows the list cached by DiscussTabViewModel, and each cached-list emission then starts a
 * network refresh. Successful non-empty responses are written back to that cache under the same
 * keys. All three load paths share the backing lists, the adapters' visible-row counts and the
 * "View all" labels that onClick toggles. A stored or fetched content-read count decides whether
 * the message layout or the limit layout is shown. A local "chat_deleted" broadcast triggers a
 * reload of the contacts section.
 */
package com.valmerix.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.adapter.GroupListAdapter;
import com.valmerix.adapter.PeopleListAdapter;
import com.valmerix.adapter.RecommendedPeopleAdapter;
import com.valmerix.callback.CallbackUtils;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.commondialog.CommonDialog2;
import com.valmerix.datamodels.ChatList;
import com.valmerix.datamodels.GroupList;
import com.valmerix.datamodels.LevelDetails;
import com.valmerix.datamodels.PeopleList;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.ForumNavigator;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSession;
import com.valmerix.viewmodels.DiscussTabViewModel;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.truecaller.android.sdk.TruecallerSDK;

import java.util.ArrayList;

/**
 * Serves as the click listener for the "View all" toggles, the retry buttons, the try-again link
 * and the demo card's done button, all routed through one switch in onClick.
 */
public class DiscussActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The backing lists below are handed to their adapters once in onCreate and later updated only
	 * with clear and addAll, so each adapter keeps pointing at the same list object.
	 */
	private ArrayList<GroupList> groupList;
	private GroupListAdapter groupAdapter;

	private ArrayList<PeopleList> contactsList;
	private PeopleListAdapter contactsAdapter;

	/**
	 * Holds only people whose date and request-received values are both empty. They are taken out
	 * of the contacts list before that list is shown.
	 */
	private ArrayList<PeopleList> startChatList;
	private PeopleListAdapter startChatAdapter;

	private ArrayList<ChatList> recommendedList;
	private RecommendedPeopleAdapter recommendedAdapter;

	private RelativeLayout placeholderLayout;
	private LinearLayout messageLayout, noInternetLayout, discussLimitLayout, groupsLayout, contactsLayout, startChatLayout, recommendedLayout;
	private ListView groupsListView, contactsListView, startChatListView;
	private TextView groupsViewAll, contactsViewAll, recommendedViewAll, startChatViewAll, groupsErrorText, contactsErrorText;
	private LinearLayout groupsLoadingLayout, contactsLoadingLayout;
	private Button groupsRetryButton, contactsRetryButton;
	private SwipeRefreshLayout swipeRefresh;
	private UserSession userSession;
	private ProgressWheel groupsProgress, contactsProgress;
	private CardView demoContactsCard, goToLearnCard;
	/**
	 * Both are read from default preferences with "0" as the fallback. They are used only as
	 * extras for the subscription screen.
	 */
	private String catId, catName;
	/**
	 * Despite its name, this is refreshed from userSession.isSubscribed() on every list click
	 * before it is checked.
	 */
	private boolean isLoggedIn;
	private FirebaseAnalytics firebaseAnalytics;

	/**
	 * Preferences file "user_level". Its "content" entry caches the content-read count that
	 * loadUserLevel fetches.
	 */
	private SharedPreferences levelPrefs;
	/**
	 * -1 means no count has been cached yet. Any value below 8 shows the limit layout instead of
	 * the messages.
	 */
	private int contentRead;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils2.setStatusBarStyle(this);
		setContentView(R.layout.activity_discuss);
		((TextView) findViewById(R.id.tvTitle)).setText(R.string.my_messages);

		userSession = new UserSession(this);
		firebaseAnalytics = FirebaseAnalytics.getInstance(this);
		// These category values are only forwarded to SubscriptionPaymentActivity when an
		// unsubscribed user taps a person.
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		catId = preferences.getString("catId", "0");
		catName = preferences.getString("catName", "0");

		groupList = new ArrayList<>();
		recommendedList = new ArrayList<>();
		contactsList = new ArrayList<>();
		startChatList = new ArrayList<>();

		ImageView backButton = findViewById(R.id.ivBackButton);
		backButton.setVisibility(View.VISIBLE);

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		groupsRetryButton = findViewById(R.id.btnOk1);
		contactsRetryButton = findViewById(R.id.btnOk2);
		Button demoDoneButton = findViewById(R.id.btnDone2);
		groupsProgress = findViewById(R.id.progress1);
		contactsProgress = findViewById(R.id.progress2);
		groupsErrorText = findViewById(R.id.tvErrorMessage1);
		contactsErrorText = findViewById(R.id.tvErrorMessage2);
		TextView tryAgainButton = findViewById(R.id.tvTryAgain);
		placeholderLayout = findViewById(R.id.rlPlaceholder);
		messageLayout = findViewById(R.id.llMessageLayout);
		noInternetLayout = findViewById(R.id.llNoInternet);
		discussLimitLayout = findViewById(R.id.llDiscussLimit);
		groupsLayout = findViewById(R.id.llGroups);
		contactsLayout = findViewById(R.id.llContacts);
		startChatLayout = findViewById(R.id.llStartChat);
		recommendedLayout = findViewById(R.id.llRecommendedPeople);
		demoContactsCard = findViewById(R.id.cvDemoContact);
		goToLearnCard = findViewById(R.id.cvGoToLearnTab);

		CardView cvInvite = findViewById(R.id.cvInvite);

		cvInvite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String shareText = getString(R.string.invite_link);
				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("text/plain");
				i.putExtra(Intent.EXTRA_TEXT, shareText);
				startActivity(Intent.createChooser(i, "Share using"));
			}
		});

		groupsListView = findViewById(R.id.lvGroups);
		contactsListView = findViewById(R.id.lvContacts);
		startChatListView = findViewById(R.id.lvStartChat);
		RecyclerView recommendedListView = findViewById(R.id.rvRecommendedPeople);

		groupAdapter = new GroupListAdapter(this, groupList);
		contactsAdapter = new PeopleListAdapter(this, contactsList);
		startChatAdapter = new PeopleListAdapter(this, startChatList);
		// A tap on a recommended person opens that user's profile through ForumNavigator.
		recommendedAdapter = new RecommendedPeopleAdapter(this, recommendedList, new ItemClickCallback() {
			@Override
			public void onItemClick(View v, int p) {
				// Guards against a stale position, for example after the list was cleared by a
				// refresh that had not yet been redrawn.
				if (p>-1 && p< recommendedList.size())
					ForumNavigator.openUserProfile(DiscussActivity.this, recommendedList.get(p).getUserId());
			}

			@Override
			public void onItemLongClick() {
				CallbackUtils.onItemLongClick(this);
			}
		});

		groupsListView.setAdapter(groupAdapter);
		contactsListView.setAdapter(contactsAdapter);
		startChatListView.setAdapter(startChatAdapter);
		recommendedListView.setLayoutManager(new LinearLayoutManager(this));
		recommendedListView.setAdapter(recommendedAdapter);
		groupsLoadingLayout = findViewById(R.id.llTempLayout1);
		contactsLoadingLayout = findViewById(R.id.llTempLayout2);
		swipeRefresh = findViewById(R.id.mSwipeRefreshLayout);
		swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.red);

		groupsViewAll = findViewById(R.id.tvViewAll1);
		contactsViewAll = findViewById(R.id.tvViewAll2);
		recommendedViewAll = findViewById(R.id.tvViewAll3);
		startChatViewAll = findViewById(R.id.tvViewAll4);

		// Pull-to-refresh reloads all three sections. Every success callback and the group and
		// contact failure callbacks clear the refreshing spinner, so it stops as soon as one of
		// those returns.
		swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadGroups();
				loadContacts();
				loadRecommendedPeople();
			}
		});

		contactsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				// The subscription state is checked at tap time, so a purchase made in another
				// screen takes effect without reopening this one.
				isLoggedIn = userSession.isSubscribed();
				if (isLoggedIn) {
					// The adapter may show fewer rows than the list holds, but a position past the
					// list's end is ignored instead of throwing.
					if (position < contactsList.size()) {
						String user_id = contactsList.get(position).getId();
						String user_name = contactsList.get(position).getName();
						String user_image = contactsList.get(position).getImage();
						String blockSetting = contactsList.get(position).getBlockSetting();

						Bundle bundle = new Bundle();
						bundle.putString("chat_user_id", user_id);
						bundle.putString("chat_user_name", user_name);
						bundle.putString("chat_user_image", user_image);
						bundle.putString("chat_block_setting", blockSetting);
						Intent intent = new Intent(DiscussActivity.this, ContactChatActivity.class);
						intent.putExtras(bundle);
						startActivity(intent);

						// Only taps in the contacts list are logged to analytics. The start-chat
						// list does the same navigation without an event.
						firebaseAnalytics.logEvent("My_Contacts_Click", null);
					}
				} else {
					// Unsubscribed users go to the subscription screen with courseId "0" and a
					// source label naming the section that was tapped.
					AppUtils2.logInfinityScreenView(DiscussActivity.this, "My Contacts");
					Bundle bundle = new Bundle();
					bundle.putString("catId", catId);
					bundle.putString("catName", catName);
					bundle.putString("courseId", "0");
					bundle.putString("source", "My Contacts");
					Intent intent = new Intent(DiscussActivity.this, SubscriptionPaymentActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});

		startChatListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				isLoggedIn = userSession.isSubscribed();
				if (isLoggedIn) {
					// Same navigation as a contacts tap, but the data comes from the start-chat
					// list.
					if (position < startChatList.size()) {
						String user_id = startChatList.get(position).getId();
						String user_name = startChatList.get(position).getName();
						String user_image = startChatList.get(position).getImage();
						String blockSetting = startChatList.get(position).getBlockSetting();

						Bundle bundle = new Bundle();
						bundle.putString("chat_user_id", user_id);
						bundle.putString("chat_user_name", user_name);
						bundle.putString("chat_user_image", user_image);
						bundle.putString("chat_block_setting", blockSetting);
						Intent intent = new Intent(DiscussActivity.this, ContactChatActivity.class);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				} else {
					// The "Start a Chat" source label is used both for the screen-view log and for
					// the subscription screen's extras.
					AppUtils2.logInfinityScreenView(DiscussActivity.this, "Start a Chat");
					Bundle bundle = new Bundle();
					bundle.putString("catId", catId);
					bundle.putString("catName", catName);
					bundle.putString("courseId", "0");
					bundle.putString("source", "Start a Chat");
					Intent intent = new Intent(DiscussActivity.this, SubscriptionPaymentActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});

		groupsViewAll.setOnClickListener(this);
		contactsViewAll.setOnClickListener(this);
		recommendedViewAll.setOnClickListener(this);
		startChatViewAll.setOnClickListener(this);
		groupsRetryButton.setOnClickListener(this);
		contactsRetryButton.setOnClickListener(this);
		demoDoneButton.setOnClickListener(this);
		tryAgainButton.setOnClickListener(this);

		// Gives the contacts toggle its starting label, because onClick decides between expand and
		// collapse by comparing this text with the view_all string.
		contactsViewAll.setText(R.string.view_all);

		// A cached count skips the level request. With no cache, loadUserLevel runs and execution
		// continues below, so the lists still load while the level call is pending.
		levelPrefs = getSharedPreferences("user_level", MODE_PRIVATE);
		contentRead = levelPrefs.getInt("content", -1);
		if (contentRead == -1)
			loadUserLevel();
		else {
			// Example: a cached count of 5 shows the limit layout and returns. A count of 8 or
			// more shows the message layout and goes on to load the lists.
			if (contentRead < 8) {
				messageLayout.setVisibility(View.GONE);
				discussLimitLayout.setVisibility(View.VISIBLE);

				goToLearnCard.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(DiscussActivity.this, HomeActivity.class);
						intent.putExtra("tab_index", 0);
						// Reorder-to-front is requested only when the REORDER_TASKS permission is
						// granted. Otherwise a plain launch of HomeActivity on tab 0 is used.
						if (ContextCompat.checkSelfPermission(DiscussActivity.this, "android.permission.REORDER_TASKS") == PackageManager.PERMISSION_GRANTED) {
							intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						}

						startActivity(intent);
						finish();
					}
				});
				// Returning here skips the cached-list loading, the observers and the receiver
				// registration, so none of the sections are ever filled.
				return;
			}
			else {
				discussLimitLayout.setVisibility(View.GONE);
				messageLayout.setVisibility(View.VISIBLE);
			}
		}

		// show the cached lists, then refresh each one from the server
		DiscussTabViewModel discussViewModel = new ViewModelProvider(this).get(DiscussTabViewModel.class);
		// These keys match the ones that the success callbacks pass to AppUtils2.saveListToDb,
		// which is how a fetched list becomes the next cached one.
		discussViewModel.loadListFromDb("group_list");
		discussViewModel.loadListFromDb("contact_list");
		discussViewModel.loadListFromDb("recommended_people");

		// Each emission redraws from the cache and then calls loadGroups. Because loadGroups shows
		// its spinner only when groupList is empty, a non-empty cache refreshes silently.
		discussViewModel.getGroupList().observe(this, new Observer<ArrayList<GroupList>>() {
			@Override
			public void onChanged(ArrayList<GroupList> groupLists) {
				if (groupLists != null) {
					if (groupLists.size() != 0) {
						groupsLayout.setVisibility(View.VISIBLE);

						// Collapsed sections show at most 3 rows. For example, 5 groups set the
						// count to 3 and show "View all", while 2 groups set the count to 2 and
						// hide it.
						if (groupLists.size() <= 3) {

							groupAdapter.setCount(groupLists.size());
							groupsViewAll.setVisibility(View.GONE);
						} else {
							groupsViewAll.setVisibility(View.VISIBLE);
							groupAdapter.setCount(3);
						}

						groupList.clear();
						groupList.addAll(groupLists);
						groupAdapter.notifyDataSetChanged();

						// Called after notifyDataSetChanged so the list view is resized to the
						// rows it now shows.
						AppUtils.setListViewHeight(groupsListView);
					} else {
						groupsLayout.setVisibility(View.GONE);
						groupsViewAll.setVisibility(View.GONE);
					}
				}
				loadGroups();
			}
		});

		discussViewModel.getContactList().observe(this, new Observer<ArrayList<PeopleList>>() {
			@Override
			public void onChanged(ArrayList<PeopleList> peopleLists) {
				// A null value means nothing is cached, so the code goes straight to loadContacts.
				if (peopleLists != null) {
					startChatList.clear();
					for (PeopleList peopleItem : peopleLists) {
						// Example: of 5 cached people, 2 with an empty date and an empty
						// request-received value go to the start-chat list. The other 3 remain as
						// contacts.
						if (TextUtils.isEmpty(peopleItem.getDate()) && TextUtils.isEmpty(peopleItem.getRequestReceived()))
							startChatList.add(peopleItem);
					}

					if (startChatList.size() != 0) {
						if (startChatList.size() <= 3) {
							startChatAdapter.setCount(startChatList.size());

							startChatViewAll.setVisibility(View.GONE);
						} else {
							startChatAdapter.setCount(3);
							startChatViewAll.setVisibility(View.VISIBLE);
						}

						// Removes the start-chat entries from the emitted list, leaving only the
						// contacts.
						peopleLists.removeAll(startChatList);

						startChatLayout.setVisibility(View.VISIBLE);
						startChatAdapter.notifyDataSetChanged();
						AppUtils.setListViewHeight(startChatListView);
					} else {
						startChatLayout.setVisibility(View.GONE);
					}

					// When no contacts remain, the contacts section is left as it was. Only
					// loadContacts hides it for an empty result.
					if (peopleLists.size() != 0) {
						if (peopleLists.size() <= 3) {
							contactsAdapter.setCount(peopleLists.size());
							contactsViewAll.setVisibility(View.GONE);
						} else {
							contactsViewAll.setVisibility(View.VISIBLE);
							contactsAdapter.setCount(3);
						}

						contactsList.clear();
						contactsList.addAll(peopleLists);
						contactsAdapter.notifyDataSetChanged();
						contactsLayout.setVisibility(View.VISIBLE);

						AppUtils.setListViewHeight(contactsListView);
					}
				}
				loadContacts();
			}
		});

		discussViewModel.getRecommendedPeople().observe(this, new Observer<ArrayList<ChatList>>() {
			@Override
			public void onChanged(ArrayList<ChatList> chatLists) {
				// A non-null cached list makes the section visible. The visible count is capped at
				// 3 in the same way as the other sections.
				if (chatLists != null) {
					recommendedLayout.setVisibility(View.VISIBLE);

					int count = 3;
					if (chatLists.size() <= 3) {
						count = chatLists.size();
						recommendedViewAll.setVisibility(View.GONE);
					} else {
						recommendedViewAll.setVisibility(View.VISIBLE);
					}

					recommendedList.clear();
					recommendedList.addAll(chatLists);
					recommendedAdapter.setCount(count);
					recommendedAdapter.notifyDataSetChanged();
				}
				loadRecommendedPeople();
			}
		});

		LocalBroadcastManager.getInstance(this).registerReceiver(chatDeletedReceiver, new IntentFilter("chat_deleted"));
	}

	/**
	 * The loading state appears only when no groups are displayed yet, so a refresh over cached or
	 * earlier data leaves the current rows on screen.
	 */
	private void loadGroups() {
		if (groupList.size() == 0) {
			groupsErrorText.setText(R.string.loading);
			groupsProgress.spin();
			groupsProgress.setVisibility(View.VISIBLE);
			groupsLoadingLayout.setVisibility(View.VISIBLE);
			groupsRetryButton.setVisibility(View.GONE);
		}

		// Each request sends the session token and the apiKey value. The ResponseResolver label
		// and the parameter string are passed along with the callback.
		CommonParams commonParams = new CommonParams.Builder()
				.add("token", userSession.getToken())
				.add("apiKey", "YOUR_API_KEY")
				.build();

		RestClient.getNewApiInterface().getChatGroupList(commonParams.getMap())
				.enqueue(new ResponseResolver<ArrayList<GroupList>>(this, "Chat_GroupList", commonParams.toString()) {
					@Override
					public void success(ArrayList<GroupList> groupLists) {
						swipeRefresh.setRefreshing(false);
						groupsProgress.stopSpinning();
						groupsProgress.setVisibility(View.GONE);
						groupsLoadingLayout.setVisibility(View.GONE);

						// Only a non-empty result is cached. An empty result hides the section and
						// leaves the previous cache in place for the next launch.
						if (groupLists.size() != 0) {
							AppUtils2.saveListToDb(DiscussActivity.this, "group_list", new Gson().toJson(groupLists));

							groupsLayout.setVisibility(View.VISIBLE);
							if (groupLists.size() <= 3) {

								groupAdapter.setCount(groupLists.size());
								groupsViewAll.setVisibility(View.GONE);
							} else {
								// The toggle is reset to "View all" together with the count of 3.
								groupsViewAll.setVisibility(View.VISIBLE);
								groupsViewAll.setText(R.string.view_all);
								groupAdapter.setCount(3);
							}

							groupList.clear();
							groupList.addAll(groupLists);
							groupAdapter.notifyDataSetChanged();
							AppUtils.setListViewHeight(groupsListView);
						} else {
							groupsLayout.setVisibility(View.GONE);
							groupsViewAll.setVisibility(View.GONE);
						}
					}

					@Override
					public void failure(APIError error) {
						groupsProgress.stopSpinning();
						groupsProgress.setVisibility(View.GONE);
						swipeRefresh.setRefreshing(false);

						// With no connection, the shared placeholder shows its no-internet view
						// over all sections. Otherwise the error text and retry button appear only
						// when there are no rows to fall back on.
						if (error.isNoInternet()) {
							placeholderLayout.setVisibility(View.VISIBLE);
							noInternetLayout.setVisibility(View.VISIBLE);
						} else {
							if (groupList.size() == 0) {
								placeholderLayout.setVisibility(View.GONE);
								groupsLoadingLayout.setVisibility(View.VISIBLE);
								groupsErrorText.setText(error.getMessage());
								groupsRetryButton.setVisibility(View.VISIBLE);
								groupsViewAll.setVisibility(View.GONE);

							} else {
								// Rows already on screen stay visible, and the error is not shown.
								groupsLoadingLayout.setVisibility(View.GONE);
								placeholderLayout.setVisibility(View.GONE);
							}
						}
					}
				});
	}

	/**
	 * Follows the same pattern as loadGroups: the loading state appears only when contactsList is
	 * empty, and the result is split into start-chat entries and contacts.
	 */
	private void loadContacts() {
		if (contactsList.size() == 0) {
			contactsProgress.spin();
			contactsProgress.setVisibility(View.VISIBLE);
			contactsErrorText.setText(R.string.loading);
			contactsLoadingLayout.setVisibility(View.VISIBLE);
			contactsRetryButton.setVisibility(View.GONE);
		}

		CommonParams commonParams = new CommonParams.Builder()
				.add("token", userSession.getToken())
				.add("apiKey", "YOUR_API_KEY")
				.build();

		RestClient.getNewApiInterface().getChatPeopleList(commonParams.getMap())
				.enqueue(new ResponseResolver<ArrayList<PeopleList>>(this, "Chat_PeopleList", commonParams.toString()) {
					@Override
					public void success(ArrayList<PeopleList> peopleList) {
						swipeRefresh.setRefreshing(false);
						contactsProgress.stopSpinning();
						contactsProgress.setVisibility(View.GONE);
						contactsLoadingLayout.setVisibility(View.GONE);

						if (peopleList.size() != 0) {
							// Any non-empty people list hides the contacts demo card through the
							// "demo_contacts" key, which is the same key btnDone2 stores.
							AppUtils2.hideDemoCard(DiscussActivity.this, demoContactsCard, "demo_contacts");
							AppUtils2.saveListToDb(DiscussActivity.this, "contact_list", new Gson().toJson(peopleList));

							// Same split as the cached-data observer: entries with no date and no
							// request received go to the start-chat list.
							startChatList.clear();
							for (PeopleList peopleItem : peopleList) {
								if (TextUtils.isEmpty(peopleItem.getDate()) && TextUtils.isEmpty(peopleItem.getRequestReceived()))
									startChatList.add(peopleItem);
							}

							if (startChatList.size() != 0) {
								if (startChatList.size() <= 3) {
									startChatAdapter.setCount(startChatList.size());

									startChatViewAll.setVisibility(View.GONE);
								} else {
									startChatAdapter.setCount(3);
									startChatViewAll.setVisibility(View.VISIBLE);
									// The label is reset together with the count of 3, which keeps
									// onClick's text comparison in step with what is shown.
									startChatViewAll.setText(R.string.view_all);
								}

								// After this, peopleList holds only contacts. Example: 6 people, 4
								// of them without a date or request, leave 2 contacts and show 3
								// start-chat rows with "View all".
								peopleList.removeAll(startChatList);

								startChatLayout.setVisibility(View.VISIBLE);
								startChatAdapter.notifyDataSetChanged();
								AppUtils.setListViewHeight(startChatListView);
							} else {
								startChatLayout.setVisibility(View.GONE);
							}

							if (peopleList.size() != 0) {
								if (peopleList.size() <= 3) {
									contactsAdapter.setCount(peopleList.size());
									contactsViewAll.setVisibility(View.GONE);
								} else {
									contactsViewAll.setVisibility(View.VISIBLE);
									contactsViewAll.setText(R.string.view_all);
									contactsAdapter.setCount(3);
								}

								contactsList.clear();
								contactsList.addAll(peopleList);
								contactsAdapter.notifyDataSetChanged();
								contactsLayout.setVisibility(View.VISIBLE);

								AppUtils.setListViewHeight(contactsListView);
							} else {
								contactsLayout.setVisibility(View.GONE);
							}
						} else {
							contactsLayout.setVisibility(View.GONE);
							startChatLayout.setVisibility(View.GONE);
							startChatViewAll.setVisibility(View.GONE);
							contactsViewAll.setVisibility(View.GONE);
 						}
					}

					@Override
					public void failure(APIError error) {
						contactsProgress.stopSpinning();
						contactsProgress.setVisibility(View.GONE);
						swipeRefresh.setRefreshing(false);

						if (error.isNoInternet()) {
							placeholderLayout.setVisibility(View.VISIBLE);
							noInternetLayout.setVisibility(View.VISIBLE);
						} else {
							// Decided by contactsList alone. When it is empty, both toggles are
							// hidden and the contacts retry button is shown.
							if (contactsList.size() == 0) {
								placeholderLayout.setVisibility(View.GONE);
								contactsLoadingLayout.setVisibility(View.VISIBLE);
								contactsErrorText.setText(error.getMessage());
								contactsRetryButton.setVisibility(View.VISIBLE);
								contactsViewAll.setVisibility(View.GONE);
								startChatViewAll.setVisibility(View.GONE);

							} else {
								placeholderLayout.setVisibility(View.GONE);
								contactsLoadingLayout.setVisibility(View.GONE);
							}
						}
					}
				});
	}

	/**
	 * Fetches the user's level details, caches three counters in levelPrefs, and switches between
	 * the message layout and the limit layout. It does not load or hide any list.
	 */
	private void loadUserLevel() {
		CommonParams commonParams = new CommonParams.Builder()
				.add("apiKey", "YOUR_API_KEY")
				.add("token", userSession.getToken())
				.add("UserId", userSession.getUserId())
				.build();

		RestClient.getNewApiInterface().getUserLevelDetails(commonParams.getMap())
				.enqueue(new ResponseResolver<LevelDetails>(this, true, true, "UserLevelDetails", commonParams.toString()) {
					@Override
					@SuppressLint("ApplySharedPref")
					public void success(LevelDetails levelDetails) {
						// commit writes synchronously, so the count is on disk before the next
						// onCreate reads "content" and skips this request.
						levelPrefs.edit().putInt("content", levelDetails.getConRead()).commit();
						levelPrefs.edit().putInt("test", levelDetails.getTestAttempted()).commit();
						// The correct-answers counter is stored only when the response includes a
						// new-level object.
						if (levelDetails.getNewLevel() != null)
							levelPrefs.edit().putInt("correct_answers", levelDetails.getNewLevel().getCorrectAnswers()).commit();

						contentRead = levelDetails.getConRead();
						// Same threshold as in onCreate. The lists were already requested in
						// onCreate, so this only chooses which layout is visible.
						if (contentRead < 8) {
							messageLayout.setVisibility(View.GONE);
							discussLimitLayout.setVisibility(View.VISIBLE);

							goToLearnCard.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									Intent intent = new Intent(DiscussActivity.this, HomeActivity.class);
									intent.putExtra("tab_index", 0);
									if (ContextCompat.checkSelfPermission(DiscussActivity.this, "android.permission.REORDER_TASKS") == PackageManager.PERMISSION_GRANTED) {
										intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
									}

									startActivity(intent);
									finish();
								}
							});
						}
						else {
							discussLimitLayout.setVisibility(View.GONE);
							messageLayout.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void failure(APIError error) {
						// A failure offers a retry dialog. Confirming repeats the request on the
						// UI thread, and cancelling leaves the layouts unchanged.
						CommonDialog2.getInstance(DiscussActivity.this).showConfirmDialog(getString(R.string.error),
								error.getMessage(),
								getString(R.string.retry),
								getString(R.string.cancel), false, new CommonDialog2.ConfirmDialogListener() {
									@Override
									public void onPositiveClick() {
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												loadUserLevel();
											}
										});
									}

									@Override
									public void onNegativeClick() {

									}
								});
					}
				});
	}

	/**
	 * Unlike the other loaders, this one never shows a loading state for its own section. The
	 * section just appears or hides when the response arrives.
	 */
	private void loadRecommendedPeople() {
		CommonParams commonParams = new CommonParams.Builder()
				.add("token", userSession.getToken())
				.add("apiKey", "YOUR_API_KEY")
				.build();

		RestClient.getNewApiInterface().getRecommendedPeople(commonParams.getMap())
				.enqueue(new ResponseResolver<ArrayList<ChatList>>(this, "RecomendedPeople", commonParams.toString()) {
					@Override
					public void success(ArrayList<ChatList> chatList) {
						swipeRefresh.setRefreshing(false);

						if (chatList.size() != 0) {
							// Cached only when non-empty, under the "recommended_people" key that
							// onCreate loads.
							AppUtils2.saveListToDb(DiscussActivity.this, "recommended_people", new Gson().toJson(chatList));

							recommendedLayout.setVisibility(View.VISIBLE);

							// Example: 7 people give count 3 and show "View all". 2 people give
							// count 2 and hide the toggle.
							int count = 3;
							if (chatList.size() <= 3) {
								count = chatList.size();
								recommendedViewAll.setVisibility(View.GONE);
							} else {
								recommendedViewAll.setVisibility(View.VISIBLE);
								recommendedViewAll.setText(R.string.view_all);
							}

							recommendedList.clear();
							recommendedList.addAll(chatList);
							recommendedAdapter.setCount(count);
							recommendedAdapter.notifyDataSetChanged();
						} else {
							recommendedLayout.setVisibility(View.GONE);
							recommendedViewAll.setVisibility(View.GONE);
						}
					}

					@Override
					public void failure(APIError error) {
						// Every failure hides the recommended section, even if cached rows were
						// already shown.
						if (error.isNoInternet()) {
							placeholderLayout.setVisibility(View.VISIBLE);
							noInternetLayout.setVisibility(View.VISIBLE);
						} else {
							placeholderLayout.setVisibility(View.GONE);
						}
						recommendedLayout.setVisibility(View.GONE);
						recommendedViewAll.setVisibility(View.GONE);
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results for request code 100 are forwarded to TruecallerSDK. All other results go
		// no further than the base class.
		if (requestCode == 100)
			TruecallerSDK.getInstance().onActivityResultObtained(this, requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tvTryAgain:
				placeholderLayout.setVisibility(View.GONE);
				// falls through to reload all lists
			case R.id.btnOk1:
			// Either section's retry button reloads all three sections, not only its own.
			case R.id.btnOk2:
				loadGroups();
				loadContacts();
				loadRecommendedPeople();
				break;

			case R.id.tvViewAll1:
				// The action is chosen by the label's current text. Example: 5 groups showing
				// "View all" switch to "View less" with a count of 5, and a second tap goes back
				// to 3.
				if (groupsViewAll.getText().toString().equals(getString(R.string.view_all))) {
					groupsViewAll.setText(R.string.view_less);
					groupAdapter.setCount(groupList.size());
					groupAdapter.notifyDataSetChanged();
					AppUtils.setListViewHeight(groupsListView);
				} else {
					groupsViewAll.setText(R.string.view_all);
					groupAdapter.setCount(3);
					groupAdapter.notifyDataSetChanged();
					AppUtils.setListViewHeight(groupsListView);
				}
				break;

			// Same toggle for contacts. It relies on the label set in onCreate and in
			// loadContacts.
			case R.id.tvViewAll2:
				if (contactsViewAll.getText().toString().equals(getString(R.string.view_all))) {
					contactsViewAll.setText(R.string.view_less);
					contactsAdapter.setCount(contactsList.size());
					contactsAdapter.notifyDataSetChanged();
					AppUtils.setListViewHeight(contactsListView);
				} else {
					contactsViewAll.setText(R.string.view_all);
					contactsAdapter.setCount(3);
					contactsAdapter.notifyDataSetChanged();
					AppUtils.setListViewHeight(contactsListView);
				}
				break;

			// The recommended list is a RecyclerView, so notifyDataSetChanged is enough here and
			// no height recalculation is called.
			case R.id.tvViewAll3:
				if (recommendedViewAll.getText().toString().equals(getString(R.string.view_all))) {
					recommendedViewAll.setText(R.string.view_less);
					recommendedAdapter.setCount(recommendedList.size());
					recommendedAdapter.notifyDataSetChanged();
				} else {
					recommendedViewAll.setText(R.string.view_all);
					recommendedAdapter.setCount(3);
					recommendedAdapter.notifyDataSetChanged();
				}
				break;

			case R.id.tvViewAll4:
				if (startChatViewAll.getText().toString().equals(getString(R.string.view_all))) {
					startChatViewAll.setText(R.string.view_less);
					startChatAdapter.setCount(startChatList.size());
					startChatAdapter.notifyDataSetChanged();
					AppUtils.setListViewHeight(startChatListView);
				} else {
					startChatViewAll.setText(R.string.view_all);
					startChatAdapter.setCount(3);
					startChatAdapter.notifyDataSetChanged();
					AppUtils.setListViewHeight(startChatListView);
				}
				break;

			// Hides the demo card and records "demo_contacts" as true in the "show_demo"
			// preferences, the same key passed to AppUtils2.hideDemoCard.
			case R.id.btnDone2:
				demoContactsCard.setVisibility(View.GONE);
				SharedPreferences preferences = getSharedPreferences("show_demo", MODE_PRIVATE);
				SharedPreferences.Editor edit = preferences.edit();
				edit.putBoolean("demo_contacts", true);
				edit.apply();
				break;
		}
	}

	/**
	 * Any local "chat_deleted" broadcast refreshes only the contacts section, which also rebuilds
	 * the start-chat list.
	 */
	private final BroadcastReceiver chatDeletedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			loadContacts();
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration at the end of onCreate, so the receiver cannot call
		// loadContacts after the activity is destroyed.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(chatDeletedReceiver);
	}
}
