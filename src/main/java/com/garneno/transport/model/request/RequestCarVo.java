package com.garneno.transport.model.request;

/**
 * Vehicle record sent in requests. Field names use snake_case, and every value, including dates,
 * sizes and masses, is a String that nothing here parses. Format and units are left to whoever
 * fills the fields.
 */
public class RequestCarVo
{
	private String id;
	
	  /** 车辆名称或车牌真实姓名 */
    private String car_name;

    /** 车牌号 */
    private String car_number;

    /** 车辆品牌 */
    private String car_brand;

    /** 车型 */
    private String car_types;

    /** 车长 */
    private String car_long;

    /** 载重 */
    private String car_load;

    /** 车辆颜色 */
    private String car_color;

    /** 车辆高度 */
    private String car_height;

    /** 车辆宽度 */
    private String car_width;

    /** 车辆体积 */
    private String car_volume;

    /** 车辆级别 */
    private String car_class;

    /** 操作人 */
    private String account_name;


    /** 车辆乘载人员信息 */
    private String car_rylx;

    /** 车辆品牌型号 */
    private String car_ppxh;

    /** 车辆使用性质 */
    private String car_syxz;

    /** 车长类型 */
    private String car_long_type;

    /** 车辆识别码 */
    private String clsbm;

    /** 发动机编号 */
    private String fdjbh;

    /** 注册日期 */
    private String zcrq;

    /** 发证日期 */
    private String fzrq;

    /** 发证机构 */
    private String fzjg;

    /** 档案编号 */
    private String dabh;

    /** 核定载人数 */
    private String hdzrs;

    /** 总质量 */
    private String zzl;

    /** 整备质量 */
    private String zbzl;

    /** 核定载质量 */
    private String hdzzl;

    /** 驱动与拖拽质量 */
    private String zqyzzl;

    /** 备注信息 */
    private String bzxx;

    /** 检验记录 */
    private String jyjl;

    /** 年检日期 */
    private String njrq;

    /** 道路运输经营许可证 */
    private String dlysjyxkz;

    private String address;

    private String user_id;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCar_name() {
		return car_name;
	}
	public void setCar_name(String car_name) {
		this.car_name = car_name;
	}
	/**
	 * This getter trims and writes the result back into car_number, so the first read changes the
	 * stored value. For example, " AB123 " is returned and kept as "AB123". Null and the empty
	 * string are returned unchanged, while a blank "   " becomes "".
	 */
	public String getCar_number() {
		// This check only skips null and the empty string. It is not a blank test, so
		// whitespace-only input still reaches trim().
		if(car_number != null && !"".equals(car_number)) {
			car_number = car_number.trim();
		}
		return car_number;
	}
	/**
	 * No trimming happens here; the field stays untrimmed until getCar_number is called.
	 */
	public void setCar_number(String car_number) {
		this.car_number = car_number;
	}
	public String getCar_brand() {
		return car_brand;
	}
	public void setCar_brand(String car_brand) {
		this.car_brand = car_brand;
	}
	public String getCar_types() {
		return car_types;
	}
	public void setCar_types(String car_types) {
		this.car_types = car_types;
	}
	public String getCar_long() {
		return car_long;
	}
	public void setCar_long(String car_long) {
		this.car_long = car_long;
	}
	public String getCar_load() {
		return car_load;
	}
	public void setCar_load(String car_load) {
		this.car_load = car_load;
	}
	public String getId()
	{
		return id;
	}
	public void setId(String id)
	{
		this.id = id;
	}
	public String getAccount_name()
	{
		return account_name;
	}
	public void setAccount_name(String account_name)
	{
		this.account_name = account_name;
	}

	public String getCar_color() {
		return car_color;
	}

	public void setCar_color(String car_color) {
		this.car_color = car_color;
	}

	public String getCar_height() {
		return car_height;
	}

	public void setCar_height(String car_height) {
		this.car_height = car_height;
	}

	public String getCar_width() {
		return car_width;
	}

	public void setCar_width(String car_width) {
		this.car_width = car_width;
	}

	public String getCar_volume() {
		return car_volume;
	}

	public void setCar_volume(String car_volume) {
		this.car_volume = car_volume;
	}

	public String getCar_class() {
		return car_class;
	}

	public void setCar_class(String car_class) {
		this.car_class = car_class;
	}

	public String getCar_rylx() {
		return car_rylx;
	}

	public void setCar_rylx(String car_rylx) {
		this.car_rylx = car_rylx;
	}

	public String getCar_ppxh() {
		return car_ppxh;
	}

	/**
	 * @param car_ppxh
	 *            the car_ppxh to set
	 */
	public void setCar_ppxh(String car_ppxh) {
		this.car_ppxh = car_ppxh;
	}

	/**
	 * @return the car_syxz
	 */
	public String getCar_syxz() {
		return car_syxz;
	}

	/**
	 * @param car_syxz
	 *            the car_syxz to set
	 */
	public void setCar_syxz(String car_syxz) {
		this.car_syxz = car_syxz;
	}

	/**
	 * @return the car_long_type
	 */
	public String getCar_long_type() {
		return car_long_type;
	}

	/**
	 * @param car_long_type
	 *            the car_long_type to set
	 */
	public void setCar_long_type(String car_long_type) {
		this.car_long_type = car_long_type;
	}

	/**
	 * @return the clsbm
	 */
	public String getClsbm() {
		return clsbm;
	}

	/**
	 * @param clsbm
	 *            the clsbm to set
	 */
	public void setClsbm(String clsbm) {
		this.clsbm = clsbm;
	}

	/**
	 * @return the fdjbh
	 */
	public String getFdjbh() {
		return fdjbh;
	}

	/**
	 * @param fdjbh
	 *            the fdjbh to set
	 */
	public void setFdjbh(String fdjbh) {
		this.fdjbh = fdjbh;
	}

	/**
	 * @return the zcrq
	 */
	public String getZcrq() {
		// Date fields such as zcrq, fzrq and njrq are free-form Strings. No format, and no
		// ordering between them, is checked here.
		return zcrq;
	}

	/**
	 * @param zcrq
	 *            the zcrq to set
	 */
	public void setZcrq(String zcrq) {
		this.zcrq = zcrq;
	}

	/**
	 * @return the fzrq
	 */
	public String getFzrq() {
		return fzrq;
	}

	/**
	 * @param fzrq
	 *            the fzrq to set
	 */
	public void setFzrq(String fzrq) {
		this.fzrq = fzrq;
	}

	/**
	 * @return the fzjg
	 */
	public String getFzjg() {
		return fzjg;
	}

	/**
	 * @param fzjg
	 *            the fzjg to set
	 */
	public void setFzjg(String fzjg) {
		this.fzjg = fzjg;
	}

	/**
	 * @return the dabh
	 */
	public String getDabh() {
		return dabh;
	}

	/**
	 * @param dabh
	 *            the dabh to set
	 */
	public void setDabh(String dabh) {
		this.dabh = dabh;
	}

	/**
	 * @return the hdzrs
	 */
	public String getHdzrs() {
		return hdzrs;
	}

	/**
	 * @param hdzrs
	 *            the hdzrs to set
	 */
	public void setHdzrs(String hdzrs) {
		this.hdzrs = hdzrs;
	}

	/**
	 * @return the zzl
	 */
	public String getZzl() {
		// zzl, zbzl, hdzzl and zqyzzl are Strings with no unit attached, and no comparison between
		// them is made here.
		return zzl;
	}

	/**
	 * @param zzl
	 *            the zzl to set
	 */
	public void setZzl(String zzl) {
		this.zzl = zzl;
	}

	/**
	 * @return the zbzl
	 */
	public String getZbzl() {
		return zbzl;
	}

	/**
	 * @param zbzl
	 *            the zbzl to set
	 */
	public void setZbzl(String zbzl) {
		this.zbzl = zbzl;
	}

	/**
	 * @return the hdzzl
	 */
	public String getHdzzl() {
		return hdzzl;
	}

	/**
	 * @param hdzzl
	 *            the hdzzl to set
	 */
	public void setHdzzl(String hdzzl) {
		this.hdzzl = hdzzl;
	}

	/**
	 * @return the zqyzzl
	 */
	public String getZqyzzl() {
		return zqyzzl;
	}

	/**
	 * @param zqyzzl
	 *            the zqyzzl to set
	 */
	public void setZqyzzl(String zqyzzl) {
		this.zqyzzl = zqyzzl;
	}

	/**
	 * @return the bzxx
	 */
	public String getBzxx() {
		return bzxx;
	}

	/**
	 * @param bzxx
	 *            the bzxx to set
	 */
	public void setBzxx(String bzxx) {
		this.bzxx = bzxx;
	}

	/**
	 * @return the jyjl
	 */
	public String getJyjl() {
		return jyjl;
	}

	/**
	 * @param jyjl
	 *            the jyjl to set
	 */
	public void setJyjl(String jyjl) {
		this.jyjl = jyjl;
	}

	/**
	 * @return the njrq
	 */
	public String getNjrq() {
		return njrq;
	}

	/**
	 * @param njrq
	 *            the njrq to set
	 */
	public void setNjrq(String njrq) {
		this.njrq = njrq;
	}

	/**
	 * @return the dlysjyxkz
	 */
	public String getDlysjyxkz() {
		return dlysjyxkz;
	}

	/**
	 * @param dlysjyxkz
	 *            the dlysjyxkz to set
	 */
	public void setDlysjyxkz(String dlysjyxkz) {
		this.dlysjyxkz = dlysjyxkz;
	}


	public String getAddress()
	{
		return address;
	}


	public void setAddress(String address)
	{
		this.address = address;
	}
	
}
