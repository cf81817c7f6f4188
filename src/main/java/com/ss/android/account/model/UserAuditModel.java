/*
 * Holds the audit reply for a user profile: the current profile plus two audit records, each with
 * an expiry time, an auditing flag and the profile under review. Gson fills it from the
 * current_info, pgc_audit_info and verified_audit_info keys, and tip and description come from
 * BaseModel. For Parcel transfer the base fields go first and the three nested objects follow,
 * each writing its own fields in turn.
 */
package com.ss.android.account.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UserAuditModel extends BaseModel implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("current_info")
    private UserModel currentModel;
    @SerializedName("pgc_audit_info")
    private AuditModel pgcAuditModel;
    @SerializedName("verified_audit_info")
    private AuditModel verifiedAuditModel;

    public UserModel getCurrentModel() {
        return currentModel;
    }

    public void setCurrentModel(UserModel currentModel) {
        this.currentModel = currentModel;
    }

    public AuditModel getPgcAuditModel() {
        return pgcAuditModel;
    }

    public void setPgcAuditModel(AuditModel pgcAuditModel) {
        this.pgcAuditModel = pgcAuditModel;
    }

    public AuditModel getVerifiedAuditModel() {
        return verifiedAuditModel;
    }

    public void setVerifiedAuditModel(AuditModel verifiedAuditModel) {
        this.verifiedAuditModel = verifiedAuditModel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect, false, 6571, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dest, flags}, this, changeQuickRedirect, false, 6571, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Must run before the subclass fields, because UserAuditModel(Parcel) calls super(in)
        // first and so consumes tip and description before the three nested reads.
        super.writeToParcel(dest, flags);
        // Any nested object may be null, since writeParcelable records a null marker that
        // readParcelable turns back into null.
        dest.writeParcelable(this.currentModel, flags);
        dest.writeParcelable(this.pgcAuditModel, flags);
        dest.writeParcelable(this.verifiedAuditModel, flags);
    }

    public UserAuditModel() {
    }

    public UserAuditModel(Parcel in) {
        super(in);
        // Each read names the class loader of the expected type so the Parcel can instantiate
        // UserModel or AuditModel. The reads follow the write order: current, pgc, verified.
        this.currentModel = in.readParcelable(UserModel.class.getClassLoader());
        this.pgcAuditModel = in.readParcelable(AuditModel.class.getClassLoader());
        this.verifiedAuditModel = in.readParcelable(AuditModel.class.getClassLoader());
    }

    public static final Creator<UserAuditModel> CREATOR = new UserAuditModelCreator();

    /**
     * One audit record; both pgc_audit_info and verified_audit_info map to this shape.
     */
    public static class AuditModel implements Parcelable {

        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("audit_expire_time")
        private long auditExpireTime;
        /**
         * Gson maps is_auditing to this field. An absent key leaves it false, and an absent
         * audit_expire_time leaves 0.
         */
        @SerializedName("is_auditing")
        private boolean isAuditing;
        @SerializedName("audit_info")
        private UserModel auditModel;

        public long getAuditExpireTime() {
            return auditExpireTime;
        }

        public void setAuditExpireTime(long auditExpireTime) {
            this.auditExpireTime = auditExpireTime;
        }

        public boolean isAuditing() {
            return isAuditing;
        }

        public void setAuditing(boolean auditing) {
            isAuditing = auditing;
        }

        public UserModel getAuditModel() {
            return auditModel;
        }

        public void setAuditModel(UserModel auditModel) {
            this.auditModel = auditModel;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect, false, 6573, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{dest, flags}, this, changeQuickRedirect, false, 6573, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            dest.writeLong(this.auditExpireTime);
            // The flag travels as one byte, 1 for true and 0 for false, and the Parcel constructor
            // treats any nonzero byte as true.
            dest.writeByte(this.isAuditing ? (byte) 1 : (byte) 0);
            dest.writeParcelable(this.auditModel, flags);
        }

        public AuditModel() {
        }

        public AuditModel(Parcel in) {
            this.auditExpireTime = in.readLong();
            this.isAuditing = in.readByte() != 0;
            this.auditModel = in.readParcelable(UserModel.class.getClassLoader());
        }

        public static final Creator<AuditModel> CREATOR = new AuditModelCreator();
    }
}
