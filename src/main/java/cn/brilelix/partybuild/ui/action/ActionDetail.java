/*
 * Holds one activity's detail as the server returns it, including its run records and its check
 * entries, for ActionDetailActivity to display. parseMessages there builds it with Gson from the
 * response's "data" text. Gson fills each field from the JSON key of the same name, so a key
 * missing from the response leaves an int at 0 and a reference at null. The activity then puts the
 * scalar fields into its views and copies the two nested lists into the lists behind its two
 * RecyclerView adapters. Nothing here checks or converts values: dates and most codes stay as the
 * strings the server sent.
 */
package cn.brilelix.partybuild.ui.action;

import java.util.List;

/**
 * Plain mutable bean with only the implicit no-argument constructor, which lets Gson create it and
 * set the private fields by reflection without calling any setter.
 */
public class ActionDetail {
    /**
     * Server id of the activity; ActionDetailActivity turns it into text with String.valueOf and
     * sends it as the "Id" extra when opening ActionAddActivity_.
     */
    private int id;
    private String actiTitle;
    private int liablePerId;
    private String liablePerName;
    private String serviceAddress;
    /**
     * Kept as raw server text; the activity shows only the part before the first space, so a value
     * "A B" is shown as "A" and a value with no space is shown whole. actiEndDate is treated the
     * same way.
     */
    private String actiStartDate;
    private String actiEndDate;
    private String isPublish;
    private String actiDes;
    private String serviceObject;
    private String liablePerPhone;
    private String liablePerQq;
    private String liablePerEmail;
    /**
     * May be absolute or relative: the activity adds the Constants.HOST_API prefix unless the
     * value starts with "http".
     */
    private String actiPhotoUri;
    private String parentLinkIds;
    /**
     * Shown in the activity's non-focusable EditText, which makes it read-only there.
     */
    private String instruction;
    /**
     * Shown in one TextView and passed whole as the "Content" extra to ActionTextActivity_ when
     * that view is tapped.
     */
    private String actiMemNames;
    /**
     * The activity maps 0, 1 and 2 to three labelled states, each with its own text colour; any
     * other value leaves the state view as it was. A response without this key leaves it at 0, so
     * it shows as the first state.
     */
    private int actiStatus;

    /**
     * The activity copies these lists element by element into its own adapter lists with addAll,
     * so the adapters never hold these list instances. Both lists must be present in the response
     * for that copy to run.
     */
    private List<ActiRecord> actiRecordList;
    /**
     * Entries for the time list that ActionDetailTimeAdapter draws in the activity.
     */
    private List<ActiCheck> actiCheckList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getActiTitle() {
        return actiTitle;
    }

    public void setActiTitle(String actiTitle) {
        this.actiTitle = actiTitle;
    }

    public int getLiablePerId() {
        return liablePerId;
    }

    public void setLiablePerId(int liablePerId) {
        this.liablePerId = liablePerId;
    }

    public String getLiablePerName() {
        return liablePerName;
    }

    public void setLiablePerName(String liablePerName) {
        this.liablePerName = liablePerName;
    }

    public String getServiceAddress() {
        return serviceAddress;
    }

    public void setServiceAddress(String serviceAddress) {
        this.serviceAddress = serviceAddress;
    }

    public String getActiStartDate() {
        return actiStartDate;
    }

    public void setActiStartDate(String actiStartDate) {
        this.actiStartDate = actiStartDate;
    }

    public String getActiEndDate() {
        return actiEndDate;
    }

    public void setActiEndDate(String actiEndDate) {
        this.actiEndDate = actiEndDate;
    }

    public String getIsPublish() {
        return isPublish;
    }

    public void setIsPublish(String isPublish) {
        this.isPublish = isPublish;
    }

    public String getActiDes() {
        return actiDes;
    }

    public void setActiDes(String actiDes) {
        this.actiDes = actiDes;
    }

    public String getServiceObject() {
        return serviceObject;
    }

    public void setServiceObject(String serviceObject) {
        this.serviceObject = serviceObject;
    }

    public String getLiablePerPhone() {
        return liablePerPhone;
    }

    public void setLiablePerPhone(String liablePerPhone) {
        this.liablePerPhone = liablePerPhone;
    }

    public String getLiablePerQq() {
        return liablePerQq;
    }

    public void setLiablePerQq(String liablePerQq) {
        this.liablePerQq = liablePerQq;
    }

    public String getLiablePerEmail() {
        return liablePerEmail;
    }

    public void setLiablePerEmail(String liablePerEmail) {
        this.liablePerEmail = liablePerEmail;
    }

    public String getActiPhotoUri() {
        return actiPhotoUri;
    }

    public void setActiPhotoUri(String actiPhotoUri) {
        this.actiPhotoUri = actiPhotoUri;
    }

    public String getParentLinkIds() {
        return parentLinkIds;
    }

    public void setParentLinkIds(String parentLinkIds) {
        this.parentLinkIds = parentLinkIds;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public String getActiMemNames() {
        return actiMemNames;
    }

    public void setActiMemNames(String actiMemNames) {
        this.actiMemNames = actiMemNames;
    }

    public List<ActiRecord> getActiRecordList() {
        return actiRecordList;
    }

    public void setActiRecordList(List<ActiRecord> actiRecordList) {
        this.actiRecordList = actiRecordList;
    }

    public List<ActiCheck> getActiCheckList() {
        return actiCheckList;
    }

    public void setActiCheckList(List<ActiCheck> actiCheckList) {
        this.actiCheckList = actiCheckList;
    }

    public int getActiStatus() {
        return actiStatus;
    }

    public void setActiStatus(int actiStatus) {
        this.actiStatus = actiStatus;
    }

    /**
     * One entry of the record list, drawn by ActionDetailRecordAdapter; its id is the value the
     * activity's delete dialog posts to Constants.delActiRecord. It is a non-static inner class,
     * so other code refers to it as ActionDetail.ActiRecord.
     */
    public class ActiRecord {
        private int id;
        /**
         * Id of the owning activity, matching the outer object's id.
         */
        private int actiId;
        private String actiStartDate;
        private String actiContent;
        private String photoUri;
        private String instruction;

        /**
         * Creation and update metadata, kept as received. Ints must arrive as JSON numbers and
         * strings as JSON strings, or Gson fails to map them.
         */
        private int createUserId;
        private int createOrganId;
        private String createDate;
        private int updateUserId;
        private String updateDate;
        private String recordStatus;

        public int getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(int createUserId) {
            this.createUserId = createUserId;
        }

        public int getCreateOrganId() {
            return createOrganId;
        }

        public void setCreateOrganId(int createOrganId) {
            this.createOrganId = createOrganId;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public int getUpdateUserId() {
            return updateUserId;
        }

        public void setUpdateUserId(int updateUserId) {
            this.updateUserId = updateUserId;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

        public String getRecordStatus() {
            return recordStatus;
        }

        public void setRecordStatus(String recordStatus) {
            this.recordStatus = recordStatus;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getActiId() {
            return actiId;
        }

        public void setActiId(int actiId) {
            this.actiId = actiId;
        }

        public String getActiStartDate() {
            return actiStartDate;
        }

        public void setActiStartDate(String actiStartDate) {
            this.actiStartDate = actiStartDate;
        }

        public String getActiContent() {
            return actiContent;
        }

        public void setActiContent(String actiContent) {
            this.actiContent = actiContent;
        }

        public String getPhotoUri() {
            return photoUri;
        }

        public void setPhotoUri(String photoUri) {
            this.photoUri = photoUri;
        }

        public String getInstruction() {
            return instruction;
        }

        public void setInstruction(String instruction) {
            this.instruction = instruction;
        }
    }

    /**
     * One entry of the time list, drawn by ActionDetailTimeAdapter in the activity's time
     * RecyclerView.
     */
    public class ActiCheck {
        private int id;
        private int actiId;
        /**
         * delayDate and beforeOfDelayDate are both kept as raw strings; nothing here parses them.
         */
        private String delayDate;
        private String reason;
        private String suggestion;
        /**
         * type and process are integer codes taken as received; nothing in this class interprets
         * them.
         */
        private int type;
        private int process;
        /**
         * Same name and string type as the outer class's parentLinkIds, but held separately for
         * each entry.
         */
        private String parentLinkIds;
        private String beforeOfDelayDate;

        /**
         * Same metadata layout as in ActiRecord.
         */
        private int createUserId;
        private int createOrganId;
        private String createDate;
        private int updateUserId;
        private String updateDate;
        private String recordStatus;

        public int getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(int createUserId) {
            this.createUserId = createUserId;
        }

        public int getCreateOrganId() {
            return createOrganId;
        }

        public void setCreateOrganId(int createOrganId) {
            this.createOrganId = createOrganId;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public int getUpdateUserId() {
            return updateUserId;
        }

        public void setUpdateUserId(int updateUserId) {
            this.updateUserId = updateUserId;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

        public String getRecordStatus() {
            return recordStatus;
        }

        public void setRecordStatus(String recordStatus) {
            this.recordStatus = recordStatus;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getActiId() {
            return actiId;
        }

        public void setActiId(int actiId) {
            this.actiId = actiId;
        }

        public String getDelayDate() {
            return delayDate;
        }

        public void setDelayDate(String delayDate) {
            this.delayDate = delayDate;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getSuggestion() {
            return suggestion;
        }

        public void setSuggestion(String suggestion) {
            this.suggestion = suggestion;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getProcess() {
            return process;
        }

        public void setProcess(int process) {
            this.process = process;
        }

        public String getParentLinkIds() {
            return parentLinkIds;
        }

        public void setParentLinkIds(String parentLinkIds) {
            this.parentLinkIds = parentLinkIds;
        }

        public String getBeforeOfDelayDate() {
            return beforeOfDelayDate;
        }

        public void setBeforeOfDelayDate(String beforeOfDelayDate) {
            this.beforeOfDelayDate = beforeOfDelayDate;
        }
    }
}
