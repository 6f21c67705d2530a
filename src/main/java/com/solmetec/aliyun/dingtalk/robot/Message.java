/*
 * Models a DingTalk robot text message as an object tree. TextMessage holds a constant msgtype of
 * "text", a Text carrying the content, and an At naming the mobiles to mention or whether to
 * mention everyone. createTextMessage is the way to build one from outside the package, since the
 * TextMessage constructors are package-private or private. Text and At carry explicit accessors,
 * equality and hashing, while TextMessage gets them from @Data.
 */
package com.solmetec.aliyun.dingtalk.robot;

import java.util.Collection;

import lombok.Data;

/**
 * 消息接口
 **/
public interface Message {

    /**
     * 创建文本消息
     *
     * @param content
     * @param atMobiles
     * @param isAtAll
     * @return 文本消息
     */
    static Message createTextMessage(String content, Collection<String> atMobiles, boolean isAtAll) {
        // The mobiles collection is stored as given, not copied, so later changes to it show up in
        // the message.
        return new TextMessage(content, atMobiles, isAtAll);
    }


    /**
     * 文本内容
     */
    @Data
    class TextMessage implements Message {
        private final String msgtype = "text";
        private Text text;
        private At at;

        TextMessage(String content, Collection<String> atMobiles, boolean isAtAll) {
            this.text = new Text(content);
            this.at = new At(atMobiles, isAtAll);
        }

        /**
         * Leaves text and at null.
         */
        private TextMessage() {
        }
    }

    class At {
        private Collection<String> atMobiles;
        /**
         * The getter is isAtAll() and the setter setAtAll, so bean-style tools see this as a
         * property named atAll.
         */
        private boolean isAtAll;

        public Collection<String> getAtMobiles() {
            return atMobiles;
        }

        public boolean isAtAll() {
            return isAtAll;
        }

        public void setAtMobiles(Collection<String> atMobiles) {
            this.atMobiles = atMobiles;
        }

        public void setAtAll(boolean atAll) {
            isAtAll = atAll;
        }

        @Override
        public boolean equals(final Object o) {
            if (o == this) return true;
            if (!(o instanceof At)) return false;
            final At other = (At) o;
            // Asking the other side through canEqual lets a subclass that overrides it refuse
            // equality with a plain At, keeping equals symmetric.
            if (!other.canEqual(this)) return false;
            final Object this$atMobiles = this.getAtMobiles();
            final Object other$atMobiles = other.getAtMobiles();
            // Two null collections count as equal; otherwise the collection's own equals decides,
            // so a List and a Set holding the same mobiles are not equal.
            if (this$atMobiles == null ? other$atMobiles != null : !this$atMobiles.equals(other$atMobiles)) return false;
            if (this.isAtAll() != other.isAtAll()) return false;
            return true;
        }

        protected boolean canEqual(final Object other) {
            return other instanceof At;
        }

        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            final Object $atMobiles = this.getAtMobiles();
            // Example: null mobiles with isAtAll true give (1*59+43)*59+79 = 6097.
            result = result * PRIME + ($atMobiles == null ? 43 : $atMobiles.hashCode());
            result = result * PRIME + (this.isAtAll() ? 79 : 97);
            return result;
        }

        @Override
        public String toString() {
            return "Message.At(atMobiles=" + this.getAtMobiles() + ", isAtAll=" + this.isAtAll() + ")";
        }

        public At() {
        }

        public At(Collection<String> atMobiles, boolean isAtAll) {
            this.atMobiles = atMobiles;
            this.isAtAll = isAtAll;
        }
    }

    /**
     * 文本消息内容
     */
    class Text {
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        @Override
        public boolean equals(final Object o) {
            if (o == this) return true;
            if (!(o instanceof Text)) return false;
            final Text other = (Text) o;
            if (!other.canEqual(this)) return false;
            final Object this$content = this.getContent();
            final Object other$content = other.getContent();
            // A null content equals only another null content.
            if (this$content == null ? other$content != null : !this$content.equals(other$content)) return false;
            return true;
        }

        protected boolean canEqual(final Object other) {
            return other instanceof Text;
        }

        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            final Object $content = this.getContent();
            // Example: null content gives 1*59+43 = 102.
            result = result * PRIME + ($content == null ? 43 : $content.hashCode());
            return result;
        }

        @Override
        public String toString() {
            return "Message.Text(content=" + this.getContent() + ")";
        }

        public Text() {
        }

        public Text(String content) {
            this.content = content;
        }
    }

}
