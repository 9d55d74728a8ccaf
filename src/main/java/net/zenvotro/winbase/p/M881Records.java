/*
 * Describes one place entry: codes, name, area, city, address and coordinates, all optional
 * strings bound through JsonColumn.
 */
package net.zenvotro.winbase.p;

import net.zenvotro.winbase.json.JsonColumn;
import net.zenvotro.winbase.json.JsonModel;

public class M881Records extends JsonModel  {
    
        /**
         * A fixed value, so serialized instances stay compatible as long as the fields do.
         */
        private static final long serialVersionUID = 2408043943596964240L;
        
        
        /**
         * 地点编码
         */
        @JsonColumn(opt = true)
        public String poiId;
        
        /**
         * 地点经度
         */
        @JsonColumn(opt = true)
        public String longitude;
        
        /**
         * 地点纬度
         */
        @JsonColumn(opt = true)
        public String latitude;
        
        /**
         * 地点名称
         */
        @JsonColumn(opt = true)
        public String poiName;
        
        /**
         * 所在地区
         */
        @JsonColumn(opt = true)
        public String area;
        
        /**
         * 地点CODE
         */
        @JsonColumn(opt = true)
        public String poiCode;
        
        /**
         * 所在城市
         */
        @JsonColumn(opt = true)
        public String cityCode;
        
        /**
         * 输入标识
         */
        @JsonColumn(opt = true)
        public String flag;
        
        /**
         * 地点类型
         */
        @JsonColumn(opt = true)
        public String poiType;
        
        /**
         * 地点地址
         */
        @JsonColumn(opt = true)
        public String address;

}
