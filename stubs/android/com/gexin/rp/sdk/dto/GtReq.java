// Stand-in for the push server SDK's GtReq protocol messages (ActionChain, InnerFiled and their
// builders), holding only what the templates and styles set.
package com.gexin.rp.sdk.dto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GtReq {

    public static class ActionChain {

        public enum Type {
            Goto, mmsinbox2, eoa
        }

        private int actionId;
        private Type type;
        private String stype;
        private int next;
        private List<InnerFiled> field;

        public static Builder newBuilder() {
            return new Builder();
        }

        public int getActionId() {
            return actionId;
        }

        /**
         * An unset type reads as null in this stub, whereas a protobuf-generated message returns
         * the enum's default value.
         */
        public Type getType() {
            return type;
        }

        public String getStype() {
            return stype;
        }

        public int getNext() {
            return next;
        }

        public List<InnerFiled> getFieldList() {
            return field;
        }

        public static class Builder {
            private int actionId;
            private Type type;
            private String stype;
            private int next;
            private List<InnerFiled> field = new ArrayList<InnerFiled>();

            public Builder setActionId(int actionId) {
                this.actionId = actionId;
                return this;
            }

            public Builder setType(Type type) {
                this.type = type;
                return this;
            }

            public Builder setStype(String stype) {
                this.stype = stype;
                return this;
            }

            public Builder setNext(int next) {
                this.next = next;
                return this;
            }

            public Builder addField(InnerFiled value) {
                field.add(value);
                return this;
            }

            public Builder addField(InnerFiled.Builder builder) {
                return addField(builder.build());
            }

            public Builder clearField() {
                field.clear();
                return this;
            }

            public ActionChain build() {
                ActionChain built = new ActionChain();
                built.actionId = actionId;
                built.type = type;
                built.stype = stype;
                built.next = next;
                built.field = Collections.unmodifiableList(new ArrayList<InnerFiled>(field));
                return built;
            }
        }
    }

    public static class InnerFiled {

        public enum Type {
            str, bool
        }

        private String key;
        private String val;
        private Type type;

        public static Builder newBuilder() {
            return new Builder();
        }

        public String getKey() {
            return key;
        }

        public String getVal() {
            return val;
        }

        public Type getType() {
            return type;
        }

        public static class Builder {
            private String key;
            private String val;
            private Type type;

            public Builder setKey(String key) {
                this.key = key;
                return this;
            }

            /**
             * A null key or value is stored as given here, while protobuf-generated builders throw
             * NullPointerException for a null string.
             */
            public Builder setVal(String val) {
                this.val = val;
                return this;
            }

            public Builder setType(Type type) {
                this.type = type;
                return this;
            }

            public InnerFiled build() {
                InnerFiled built = new InnerFiled();
                built.key = key;
                built.val = val;
                built.type = type;
                return built;
            }
        }
    }
}
