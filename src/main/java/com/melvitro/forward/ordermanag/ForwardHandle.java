package com.melvitro.forward.ordermanag;

import java.util.ArrayList;
import java.util.List;

import com.melvitro.dto.base.holder.DtoHolder;

/**
 * A forward order's DTOs waiting to be written by the DB flusher.
 */
public class ForwardHandle {

    private final List<Object> dtos = new ArrayList<Object>();

    public synchronized void addDto(Object dto) {
        dtos.add(dto);
    }

    /**
     * Moves the DTOs added since the last call into the holder.
     */
    public synchronized void updateInstancesStringAndAddToHolder(DtoHolder holder) throws Exception {
        holder.addAll(dtos);
        dtos.clear();
    }

    /**
     * DbFlushHolder marks an order it drained; nothing here reads the mark.
     */
    public void setUsedFromDBFlusher(boolean usedFromDBFlusher) {
    }
}
