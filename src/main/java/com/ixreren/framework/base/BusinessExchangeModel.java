/*
 * Pairs a result model with its view callbacks; it is assembled by Builder and handed to
 * Bus.register or Bus.sendRequest. The built object holds the same callback list as its builder
 * and does not copy it.
 */
package com.ixreren.framework.base;

import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.ViewCallback;

import java.util.ArrayList;
import java.util.List;

public class BusinessExchangeModel {
    private ResultModel resultModel;
    private List<ViewCallback> callbacks;

    private BusinessExchangeModel(Builder builder) {
        this.resultModel = builder.getResultModel();
        // This is the builder's own list instance, so later addCallback calls on the builder also
        // show up here.
        this.callbacks = builder.getCallbacks();
    }

    public ResultModel getResultModel() {
        return resultModel;
    }

    public List<ViewCallback> getCallbacks() {
        // Null when no non-null callback was ever added.
        return callbacks;
    }


    public static class Builder {
        private ResultModel resultModel;
        private List<ViewCallback> callbacks;

        public Builder(ResultModel resultModel) {
            this.resultModel = resultModel;
        }

        public ResultModel getResultModel() {
            return resultModel;
        }

        /**
         * Null callbacks are skipped, and the list is created on the first non-null one, so a
         * builder that never gets one yields null.
         */
        public Builder addCallback(ViewCallback callback) {
            if (callback != null) {
                if (callbacks == null) {
                    callbacks = new ArrayList<ViewCallback>();
                }
                callbacks.add(callback);
            }
            return this;
        }

        public List<ViewCallback> getCallbacks() {
            return callbacks;
        }


        public BusinessExchangeModel build() {
            // Each call builds a new object, and every one of them shares the builder's callback
            // list.
            return new BusinessExchangeModel(this);
        }


    }

}
