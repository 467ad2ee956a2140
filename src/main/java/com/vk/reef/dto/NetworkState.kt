/*
 * Carries one snapshot of device network conditions as a ReefState: the connection type with its
 * raw integer codes, SIM and network operator strings, a roaming flag, the data state, a SIM list,
 * received-byte totals, cell lists and GSM signal strength. Only isRoaming is non-null, so an
 * unavailable reading is kept as null.
 */
package com.vk.reef.dto

import com.vk.reef.dto.network.ReefCellInfo
import com.vk.reef.dto.network.ReefMobileNetworkDataState
import com.vk.reef.dto.network.ReefNetworkType
import com.vk.reef.dto.network.ReefSimInfo
import com.vk.reef.dto.network.g.ReefGsmSignalStrengthInfo

data class NetworkState(
	val type: ReefNetworkType?,
	val typeCode: Int?,
	val mobileNetworkTypeCode: Int?,
	val subtypeCode: Int?,
	val simOperator: String?,
	val networkOperator: String?,
	val isRoaming: Boolean,
	val networkDataState: ReefMobileNetworkDataState?,
	val simInfo: List<ReefSimInfo>?,
	val totalReceivedBytes: Long?,
	val totalReceivedBytesByProcess: Long?,
	val cellsBecameActiveSinceLastSync: List<ReefCellInfo>?,
	val cellsBecameInactiveSinceLastSync: List<ReefCellInfo>?,
	val allCellInfo: List<ReefCellInfo>?,
	val gsmSignalStrengthInfo: ReefGsmSignalStrengthInfo?
) : ReefState() {
	/**
	 * Prints all fifteen properties in declaration order as name=value; absent readings show as
	 * null, and lists rely on their elements' own toString.
	 */
	override fun toString(): String {
		return "NetworkState(type=$type, typeCode=$typeCode, mobileNetworkTypeCode=$mobileNetworkTypeCode, subtypeCode=$subtypeCode, simOperator=$simOperator, networkOperator=$networkOperator, isRoaming=$isRoaming, networkDataState=$networkDataState, simInfo=$simInfo, totalReceivedBytes=$totalReceivedBytes, totalReceivedBytesByProcess=$totalReceivedBytesByProcess, cellsBecameActiveSinceLastSync=$cellsBecameActiveSinceLastSync, cellsBecameInactiveSinceLastSync=$cellsBecameInactiveSinceLastSync, allCellInfo=$allCellInfo, gsmSignalStrengthInfo=$gsmSignalStrengthInfo)"
	}
}
