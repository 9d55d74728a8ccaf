package net.zenvotro.component.protocol.datamodle;

/**
 * 会员: a member with a birthday (yyyy-MM-dd...) and the next return visit. thisYearBirthday is
 * worked out on the device from the birthday.
 */
public class Customer {

    private String birthday;

    private ReturnVisit return_visit;

    private String thisYearBirthday;

    public String getBirthday() {
        return birthday;
    }

    public ReturnVisit getReturn_visit() {
        return return_visit;
    }

    public String getThisYearBirthday() {
        return thisYearBirthday;
    }

    public void setThisYearBirthday(String thisYearBirthday) {
        this.thisYearBirthday = thisYearBirthday;
    }

    /**
     * 回访: the time of the next return visit.
     */
    public static class ReturnVisit {

        private String time;

        public String getTime() {
            return time;
        }
    }
}
