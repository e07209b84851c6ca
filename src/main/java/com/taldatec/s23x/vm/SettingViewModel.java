/*
 * Reads and writes device parameters through the SocketClient singleton. setParamInfo copies
 * resolution, bitrate and GOP size from a ParamInfo into a setParm command, setJ59 sends one int,
 * and getParamInfo asks for the current values. Every reply, including the ParamInfoResponse from
 * getParm, goes to one ldCommandResponse, so observers must check the reply's type or content to
 * know which request it answers.
 */
package com.taldatec.s23x.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.taldatec.s23x.bean.ParamInfo;
import com.taldatec.s23x.bean.net.BaseCommand;
import com.taldatec.s23x.bean.net.CommandResponse;
import com.taldatec.s23x.bean.net.command.SetJ59Command;
import com.taldatec.s23x.bean.net.command.SetParamCommand;
import com.taldatec.s23x.bean.net.response.ParamInfoResponse;
import com.taldatec.s23x.manager.SocketClient;
import com.google.gson.Gson;

/**
 * Description: 设置
 */
public class SettingViewModel extends ViewModel {
    private MutableLiveData<CommandResponse> ldCommandResponse;

    public MutableLiveData<CommandResponse> getLdCommandResponse() {
        if (null == ldCommandResponse){
            ldCommandResponse = new MutableLiveData<>();
        }
        return ldCommandResponse;
    }

    /**
     * 设置相机参数（分辨率、码率、GOP）
     */
    public void setParamInfo(ParamInfo info) {
        // info must be non-null. Its three values are copied as they are, with no range check
        // here.
        SetParamCommand cmd = new SetParamCommand();
        cmd.setCommand("setParm");
        cmd.setResolution(info.getResolution());
        cmd.setBitrate(info.getBitrate());
        cmd.setGopsize(info.getGopsize());

        Gson gson = new Gson();
        SocketClient.getInstance().sendMessage(gson.toJson(cmd), CommandResponse.class, (code, msg) -> getLdCommandResponse().postValue(msg));
    }

    /**
     * 发送 setJ59 命令
     * @param tz 命令值
     */
    public void setJ59(int tz){
        SetJ59Command cmd = new SetJ59Command();
        cmd.setCommand("setJ59");
        // tz is not checked here; whatever int is passed is serialized as the value.
        cmd.setValue(tz);

        Gson gson = new Gson();
        SocketClient.getInstance().sendMessage(gson.toJson(cmd), CommandResponse.class, (code, msg) -> getLdCommandResponse().postValue(msg));
    }

    /**
     * 获取相机参数
     */
    public void getParamInfo() {
        BaseCommand cmd = new BaseCommand();
        cmd.setCommand("getParm");
        Gson gson = new Gson();
        SocketClient.getInstance().sendMessage(gson.toJson(cmd), ParamInfoResponse.class, (code, msg) -> getLdCommandResponse().postValue(msg));
    }

}
