/*
 * Stand-in for the Truecaller SDK's TruecallerSdkScope (com.truecaller.android.sdk.TruecallerSdkScope):
 * the SDK's set-up: the context, the callback, and how the consent screen looks (the stand-in keeps
 * those options but shows no screen of its own).
 */
package com.truecaller.android.sdk;

import android.content.Context;

public class TruecallerSdkScope {

    final Context context;
    final ITrueCallback callback;
    final int sdkOptions;

    private TruecallerSdkScope(Builder builder) {
        context = builder.context;
        callback = builder.callback;
        sdkOptions = builder.sdkOptions;
    }

    public static class Builder {
        private final Context context;
        private final ITrueCallback callback;
        private int consentMode;
        private int buttonColor;
        private int buttonTextColor;
        private int loginTextPrefix;
        private int loginTextSuffix;
        private int ctaTextPrefix;
        private int buttonShapeOptions;
        private String privacyPolicyUrl;
        private String termsOfServiceUrl;
        private int footerType;
        private int consentTitleOption;
        private int sdkOptions;

        public Builder(Context context, ITrueCallback callback) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            this.callback = callback;
        }

        public Builder consentMode(int consentMode) {
            this.consentMode = consentMode;
            return this;
        }

        public Builder buttonColor(int color) {
            this.buttonColor = color;
            return this;
        }

        public Builder buttonTextColor(int color) {
            this.buttonTextColor = color;
            return this;
        }

        public Builder loginTextPrefix(int option) {
            this.loginTextPrefix = option;
            return this;
        }

        public Builder loginTextSuffix(int option) {
            this.loginTextSuffix = option;
            return this;
        }

        public Builder ctaTextPrefix(int option) {
            this.ctaTextPrefix = option;
            return this;
        }

        public Builder buttonShapeOptions(int option) {
            this.buttonShapeOptions = option;
            return this;
        }

        public Builder privacyPolicyUrl(String url) {
            this.privacyPolicyUrl = url;
            return this;
        }

        public Builder termsOfServiceUrl(String url) {
            this.termsOfServiceUrl = url;
            return this;
        }

        public Builder footerType(int footerType) {
            this.footerType = footerType;
            return this;
        }

        public Builder consentTitleOption(int option) {
            this.consentTitleOption = option;
            return this;
        }

        public Builder sdkOptions(int options) {
            this.sdkOptions = options;
            return this;
        }

        /**
         * Only the context, the callback and sdkOptions reach the scope; the consent-screen
         * options set above stay in this Builder and take effect nowhere, whereas the Truecaller
         * SDK's scope carries them to shape its consent screen.
         */
        public TruecallerSdkScope build() {
            return new TruecallerSdkScope(this);
        }
    }
}
