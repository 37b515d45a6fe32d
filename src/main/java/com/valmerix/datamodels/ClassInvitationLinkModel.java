package com.valmerix.datamodels;

import java.io.Serializable;

/**
 * The invite link of a class group, as InvitationLinkViewModel fetches it. The screen that shows
 * it (InviteLinkActivity) is not in the sources, so nothing reads its parts yet.
 */
public class ClassInvitationLinkModel implements Serializable {
}
