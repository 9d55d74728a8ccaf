/*
 * Type codes that attachments pass to their superclass; SnapChatAttachment passes SNAP_CHAT to the
 * parser when packing.
 */
package net.zenvotro.nimsdk.session.extension;

public interface ICustomAttachmentType {
    int ORDER = 1;
    int GOOD = 2;
    int RED_PACKET = 3;
    int STICKER = 4;

    int GUESS = 100;

    int SNAP_CHAT = 200;
}
