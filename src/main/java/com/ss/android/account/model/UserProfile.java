/*
 * Holds one user's profile as a set of ObservableField holders, one per attribute, and exposes
 * typed getters and setters over them. Every accessor first asks PatchProxy whether a patch is
 * installed under its own constant and, if so, returns the dispatched result instead of touching
 * the field. Otherwise it reads or writes the held value through the field's get or set, so code
 * bound to a field sees changes made through the accessors. Getters with primitive return types
 * unbox the held value and need it to have been set first. A few plain private fields at the end
 * hold verification and follow state outside the observable fields.
 */
package com.ss.android.account.model;

import com.bytedance.common.databinding.ObservableField;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UserProfile {

    /**
     * Shared by every instance; each accessor passes it to PatchProxy.isSupport, and only when
     * that returns false does the accessor run its local body.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * The holders are public and not final, so callers may bind to them directly or replace them;
     * a replaced holder leaves anyone holding the old reference watching an instance the accessors
     * no longer use.
     */
    public ObservableField<String> userName;
    public ObservableField<String> avatarUrl;
    public ObservableField<String> email;
    /**
     * Stored boxed, but getGender unboxes it to int, so it must be set before it is read through
     * the getter.
     */
    public ObservableField<Integer> gender;
    public ObservableField<String> mobile;
    public ObservableField<String> bio;
    public ObservableField<String> location;
    /**
     * Unlike gender, getCreateTime returns this Long without unboxing, so an unset value comes
     * back as whatever get() yields instead of throwing.
     */
    public ObservableField<Long> createTime;
    public ObservableField<String> schoolName;
    public ObservableField<String> companyName;
    public ObservableField<String> address;
    /**
     * Each Boolean flag below is unboxed by its getter, so reading one before it has been set
     * fails if get() returns null.
     */
    public ObservableField<Boolean> loggedIn;
    public ObservableField<Boolean> notifyEnabled;
    public ObservableField<Boolean> hasPassword;
    public ObservableField<Boolean> bound;
    public ObservableField<Boolean> emailVerified;
    public ObservableField<Boolean> vip;
    public ObservableField<Boolean> agreed;
    public ObservableField<Boolean> newUser;
    public ObservableField<Boolean> hidden;
    public ObservableField<Boolean> editable;
    public ObservableField<Boolean> visible;
    public ObservableField<Boolean> checked;
    public ObservableField<Boolean> pushEnabled;

    /**
     * Read and written only through setSessionToken and getSessionToken, which pass the String
     * through with no unboxing, trimming or null check.
     */
    public ObservableField<String> sessionToken;

    /**
     * Each profile gets its own fresh holders, so two instances never share a field; no value is
     * set here, so the held values start as a new ObservableField leaves them.
     */
    public UserProfile() {
        userName = new ObservableField<>();
        avatarUrl = new ObservableField<>();
        email = new ObservableField<>();
        gender = new ObservableField<>();
        mobile = new ObservableField<>();
        bio = new ObservableField<>();
        location = new ObservableField<>();
        createTime = new ObservableField<>();
        schoolName = new ObservableField<>();
        companyName = new ObservableField<>();
        address = new ObservableField<>();
        loggedIn = new ObservableField<>();
        notifyEnabled = new ObservableField<>();
        hasPassword = new ObservableField<>();
        bound = new ObservableField<>();
        emailVerified = new ObservableField<>();
        vip = new ObservableField<>();
        agreed = new ObservableField<>();
        newUser = new ObservableField<>();
        hidden = new ObservableField<>();
        editable = new ObservableField<>();
        visible = new ObservableField<>();
        checked = new ObservableField<>();
        pushEnabled = new ObservableField<>();
        sessionToken = new ObservableField<>();
    }

    /**
     * Returns the logged-in flag by unboxing the held Boolean; if get() returns null the unboxing
     * throws NullPointerException, so setLoggedIn must run first.
     */
    public boolean getLoggedIn() {
        // The argument array and Class array describe the method's signature to PatchProxy: here
        // no arguments and a primitive boolean return, given as Boolean.TYPE.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6581, new Class[0], Boolean.TYPE)) {
            // accessDispatch returns Object, so the patched result must be a Boolean for this cast
            // and unboxing to succeed.
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6581, new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            return loggedIn.get().booleanValue();
        }
    }

    /**
     * Stores the flag boxed; a patch, if present, takes over and the field is left untouched.
     */
    public void setLoggedIn(boolean loggedIn2) {
        // The boolean travels to PatchProxy as a Byte: true becomes 1 and false becomes 0, while
        // the Class array still declares Boolean.TYPE.
        if (PatchProxy.isSupport(new Object[]{new Byte(loggedIn2 ? (byte) 1 : 0)}, this, patchRedirect, false, 6582, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(loggedIn2 ? (byte) 1 : 0)}, this, patchRedirect, false, 6582, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Boolean.valueOf reuses the two shared Boolean instances, so no new object is made per
        // call.
        loggedIn.set(Boolean.valueOf(loggedIn2));
    }

    public boolean getHasPassword() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6583, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6583, new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            return hasPassword.get().booleanValue();
        }
    }

    /**
     * Stores the token as given; a null argument is passed straight to set, since nothing here
     * checks it.
     */
    public void setSessionToken(String sessionToken2) {
        if (PatchProxy.isSupport(new Object[]{sessionToken2}, this, patchRedirect, false, 6585, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sessionToken2}, this, patchRedirect, false, 6585, new Class[]{String.class}, Void.TYPE);
            return;
        }
        sessionToken.set(sessionToken2);
    }

    /**
     * Returns the held reference directly with no unboxing, so an unset token cannot throw here
     * the way the boolean getters can.
     */
    public String getSessionToken() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6586, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6586, new Class[0], String.class);
        } else {
            return sessionToken.get();
        }
    }

    /**
     * Same unboxing rule as getLoggedIn: the flag must have been set before this is called.
     */
    public boolean getEmailVerified() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6587, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6587, new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            return emailVerified.get().booleanValue();
        }
    }

    /**
     * Boxes the argument as a Byte for the patch check and as a Boolean for storage, as
     * setLoggedIn does.
     */
    public void setEmailVerified(boolean emailVerified2) {
        if (PatchProxy.isSupport(new Object[]{new Byte(emailVerified2 ? (byte) 1 : 0)}, this, patchRedirect, false, 6588, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(emailVerified2 ? (byte) 1 : 0)}, this, patchRedirect, false, 6588, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        emailVerified.set(Boolean.valueOf(emailVerified2));
    }

    /**
     * Unboxes the held Boolean, so vip must already hold a value when this runs.
     */
    public boolean getVip() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6589, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6589, new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            return vip.get().booleanValue();
        }
    }


    /**
     * Unboxes the held flag; setAgreed below is the accessor that fills it.
     */
    public boolean getAgreed() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6591, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6591, new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            return agreed.get().booleanValue();
        }
    }

    public void setAgreed(boolean agreed2) {
        if (PatchProxy.isSupport(new Object[]{new Byte(agreed2 ? (byte) 1 : 0)}, this, patchRedirect, false, 6592, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(agreed2 ? (byte) 1 : 0)}, this, patchRedirect, false, 6592, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        agreed.set(Boolean.valueOf(agreed2));
    }

    /**
     * Unboxes the newUser flag; like every primitive getter here, an unset value makes the
     * unboxing fail.
     */
    public boolean getNewUser() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6593, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6593, new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            return newUser.get().booleanValue();
        }
    }


    /**
     * Unboxes the held hidden flag, so a value must be stored in the hidden holder before this is
     * read.
     */
    public boolean getHidden() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6595, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6595, new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            return hidden.get().booleanValue();
        }
    }


    /**
     * Unboxes the editable flag, which setEditable writes.
     */
    public boolean getEditable() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6597, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6597, new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            return editable.get().booleanValue();
        }
    }

    /**
     * Writes through the shared holder, so anything bound to editable sees the new value.
     */
    public void setEditable(boolean editable2) {
        if (PatchProxy.isSupport(new Object[]{new Byte(editable2 ? (byte) 1 : 0)}, this, patchRedirect, false, 6598, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(editable2 ? (byte) 1 : 0)}, this, patchRedirect, false, 6598, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        editable.set(Boolean.valueOf(editable2));
    }

    /**
     * Unboxes the held visible flag set by setVisible.
     */
    public boolean getVisible() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6599, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6599, new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            return visible.get().booleanValue();
        }
    }

    public void setVisible(boolean visible2) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible2 ? (byte) 1 : 0)}, this, patchRedirect, false, 6600, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible2 ? (byte) 1 : 0)}, this, patchRedirect, false, 6600, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        visible.set(Boolean.valueOf(visible2));
    }

    /**
     * Unboxes the held checked flag set by setChecked.
     */
    public boolean getChecked() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6601, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6601, new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            return checked.get().booleanValue();
        }
    }

    public void setChecked(boolean checked2) {
        if (PatchProxy.isSupport(new Object[]{new Byte(checked2 ? (byte) 1 : 0)}, this, patchRedirect, false, 6602, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(checked2 ? (byte) 1 : 0)}, this, patchRedirect, false, 6602, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        checked.set(Boolean.valueOf(checked2));
    }


    /**
     * Stores the push flag boxed; the patch check encodes the argument as Byte 1 or 0.
     */
    public void setPushEnabled(boolean pushEnabled2) {
        if (PatchProxy.isSupport(new Object[]{new Byte(pushEnabled2 ? (byte) 1 : 0)}, this, patchRedirect, false, 6604, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(pushEnabled2 ? (byte) 1 : 0)}, this, patchRedirect, false, 6604, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        pushEnabled.set(Boolean.valueOf(pushEnabled2));
    }

    /**
     * Unboxes the notify flag, so setNotifyEnabled or a direct write must come first.
     */
    public boolean getNotifyEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6605, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6605, new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            return notifyEnabled.get().booleanValue();
        }
    }

    /**
     * Writes the notify flag through its holder after the patch check declines.
     */
    public void setNotifyEnabled(boolean notifyEnabled2) {
        if (PatchProxy.isSupport(new Object[]{new Byte(notifyEnabled2 ? (byte) 1 : 0)}, this, patchRedirect, false, 6606, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(notifyEnabled2 ? (byte) 1 : 0)}, this, patchRedirect, false, 6606, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        notifyEnabled.set(Boolean.valueOf(notifyEnabled2));
    }

    /**
     * Unboxes the bound flag set by setBound.
     */
    public boolean getBound() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6607, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6607, new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            return bound.get().booleanValue();
        }
    }
    /**
     * Example: setBound(false) sends Byte 0 to the patch check and, with no patch, stores
     * Boolean.FALSE.
     */
    public void setBound(boolean bound2) {
        if (PatchProxy.isSupport(new Object[]{new Byte(bound2 ? (byte) 1 : 0)}, this, patchRedirect, false, 6608, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(bound2 ? (byte) 1 : 0)}, this, patchRedirect, false, 6608, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        bound.set(Boolean.valueOf(bound2));
    }

    /**
     * Returns the held mobile String unchanged; no formatting or validation happens here.
     */
    public String getMobile() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6609, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6609, new Class[0], String.class);
        } else {
            return mobile.get();
        }
    }

    /**
     * Stores the mobile String as passed, including null or empty strings.
     */
    public void setMobile(String mobile2) {
        if (PatchProxy.isSupport(new Object[]{mobile2}, this, patchRedirect, false, 6610, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mobile2}, this, patchRedirect, false, 6610, new Class[]{String.class}, Void.TYPE);
            return;
        }
        mobile.set(mobile2);
    }

    /**
     * Returns the held user name reference without copying or defaulting.
     */
    public String getUserName() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6611, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6611, new Class[0], String.class);
        } else {
            return userName.get();
        }
    }

    /**
     * Stores the name as given, after the patch check declines.
     */
    public void setUserName(String userName2) {
        if (PatchProxy.isSupport(new Object[]{userName2}, this, patchRedirect, false, 6612, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{userName2}, this, patchRedirect, false, 6612, new Class[]{String.class}, Void.TYPE);
            return;
        }
        userName.set(userName2);
    }

    /**
     * Returns the held email String directly.
     */
    public String getEmail() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6613, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6613, new Class[0], String.class);
        } else {
            return email.get();
        }
    }

    /**
     * Stores the email as passed; the emailVerified flag is separate and not changed here.
     */
    public void setEmail(String email2) {
        if (PatchProxy.isSupport(new Object[]{email2}, this, patchRedirect, false, 6614, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{email2}, this, patchRedirect, false, 6614, new Class[]{String.class}, Void.TYPE);
            return;
        }
        email.set(email2);
    }

    /**
     * Returns the held avatar URL String without any checking.
     */
    public String getAvatarUrl() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6615, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6615, new Class[0], String.class);
        } else {
            return avatarUrl.get();
        }
    }

    /**
     * Stores the URL string as passed; nothing here checks or parses it.
     */
    public void setAvatarUrl(String avatarUrl2) {
        if (PatchProxy.isSupport(new Object[]{avatarUrl2}, this, patchRedirect, false, 6616, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{avatarUrl2}, this, patchRedirect, false, 6616, new Class[]{String.class}, Void.TYPE);
            return;
        }
        avatarUrl.set(avatarUrl2);
    }

    /**
     * Unboxes the held Integer; for example after setGender(2) this returns 2, but with nothing
     * stored and get() returning null it throws.
     */
    public int getGender() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6617, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6617, new Class[0], Integer.TYPE)).intValue();
        } else {
            return gender.get().intValue();
        }
    }

    /**
     * The patch check receives the value as an Integer object, and the field stores it through
     * Integer.valueOf, which may reuse cached instances for small values.
     */
    public void setGender(int gender2) {
        if (PatchProxy.isSupport(new Object[]{new Integer(gender2)}, this, patchRedirect, false, 6618, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(gender2)}, this, patchRedirect, false, 6618, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        gender.set(Integer.valueOf(gender2));
    }

    /**
     * Returns the held bio String directly, so an unset value needs no special handling here.
     */
    public String getBio() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6619, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6619, new Class[0], String.class);
        } else {
            return bio.get();
        }
    }

    /**
     * Returns the held location String without unboxing.
     */
    public String getLocation() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6621, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6621, new Class[0], String.class);
        } else {
            return location.get();
        }
    }
    /**
     * Declares Long.class rather than Long.TYPE as the return type to PatchProxy, matching this
     * getter's boxed Long result.
     */
    public Long getCreateTime() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6623, new Class[0], Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6623, new Class[0], Long.class);
        } else {
            return createTime.get();
        }
    }

    /**
     * Takes a boxed Long, so null can be stored; the parameter type given to PatchProxy is
     * Long.class for the same reason.
     */
    public void setCreateTime(Long createTime2) {
        if (PatchProxy.isSupport(new Object[]{createTime2}, this, patchRedirect, false, 6624, new Class[]{Long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{createTime2}, this, patchRedirect, false, 6624, new Class[]{Long.class}, Void.TYPE);
            return;
        }
        createTime.set(createTime2);
    }

    /**
     * Returns the held school name String directly.
     */
    public String getSchoolName() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6625, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6625, new Class[0], String.class);
        } else {
            return schoolName.get();
        }
    }

    /**
     * Stores the school name as passed.
     */
    public void setSchoolName(String schoolName2) {
        if (PatchProxy.isSupport(new Object[]{schoolName2}, this, patchRedirect, false, 6626, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{schoolName2}, this, patchRedirect, false, 6626, new Class[]{String.class}, Void.TYPE);
            return;
        }
        schoolName.set(schoolName2);
    }

    /**
     * Returns the held company name String directly.
     */
    public String getCompanyName() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6627, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6627, new Class[0], String.class);
        } else {
            return companyName.get();
        }
    }

    /**
     * Stores the company name as passed.
     */
    public void setCompanyName(String companyName2) {
        if (PatchProxy.isSupport(new Object[]{companyName2}, this, patchRedirect, false, 6628, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{companyName2}, this, patchRedirect, false, 6628, new Class[]{String.class}, Void.TYPE);
            return;
        }
        companyName.set(companyName2);
    }

    /**
     * Returns the held address String directly.
     */
    public String getAddress() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6629, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6629, new Class[0], String.class);
        } else {
            return address.get();
        }
    }

    /**
     * Stores the address as passed, through the shared holder.
     */
    public void setAddress(String address2) {
        if (PatchProxy.isSupport(new Object[]{address2}, this, patchRedirect, false, 6630, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{address2}, this, patchRedirect, false, 6630, new Class[]{String.class}, Void.TYPE);
            return;
        }
        address.set(address2);
    }

    /** Verification type and state and the follow relation, as UserModel.convertUserInfoModel sets them. */
    private String authType;
    private String authInfo;
    /**
     * Primitive fields, so authenticated and following start false until their setters run.
     */
    private boolean authenticated;
    private boolean following;

    /**
     * Plain assignment with no PatchProxy check, unlike the observable accessors, so a patch
     * cannot redirect it and no ObservableField reflects the change.
     */
    public void setAuthType(String authType) {
        this.authType = authType;
    }

    /** The verified user's auth text. */
    public void setAuthInfo(String authInfo) {
        this.authInfo = authInfo;
    }

    /**
     * Sets the primitive flag directly; it is not wrapped in an ObservableField.
     */
    public void setAuthenticated(boolean authenticated) {
        this.authenticated = authenticated;
    }

    /**
     * Sets the follow flag directly, outside the patch and observable path.
     */
    public void setFollowing(boolean following) {
        this.following = following;
    }
}
