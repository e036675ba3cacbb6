package com.ralnotor.ralnotor.Common.SocialHelper.FacebookHelper;

/**
 * A Facebook page the user manages.
 */
public class AccountsObject {
}
