/*
 * Wraps the provider app's remote calls. Each method adds the logged-in org code, provider code or
 * device ids to its own arguments. It then hands them to WebService with a WebServiceID that
 * callers may override. Replies arrive through OnPostExecute callbacks. sendTelemedicineLink
 * chains through createNewAppointment when it has no appointment id. The health-record path sends
 * one query per VitalModel and collects the replies by model. It pairs the two BP lists and the HR
 * and BO lists, sorts each list by timestamp and delivers the result on the main thread.
 */
package com.alritix.cdocprovider.ws

import com.alritix.cdocprovider.Constant.Platform
import com.alritix.cdocprovider.Util.DateUtil
import com.alritix.cdocprovider.common.CDocProviderApplication
import com.alritix.cdocprovider.model.BPRecord
import com.alritix.cdocprovider.model.GlucoseRecord
import com.alritix.cdocprovider.model.PulseOxiRecord
import com.alritix.cdocprovider.model.Record
import com.alritix.cdocprovider.model.RecordUtil
import com.alritix.cdocprovider.model.ScaleRecord
import com.alritix.cdocprovider.model.StemoFileRecord
import com.alritix.cdocprovider.model.StemoscopeRecord
import com.alritix.providerdatainterface.moudle.Appointment
import com.alritix.providerdatainterface.moudle.PatientInfo
import com.alritix.providerdatainterface.moudle.SoapObjectVector
import com.alritix.providerdatainterface.soap.OnPostExecute
import com.alritix.providerdatainterface.soap.WebService
import com.alritix.providerdatainterface.soap.WebServiceID

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Collections

import kotlin.jvm.JvmStatic

import org.ksoap2.serialization.SoapObject

object WS {

    /**
     * These getters are re-read on every access, so a later login is picked up. They are null
     * while logInfo is null.
     */
    private val orgCode
        get() = CDocProviderApplication.logInfo?.orgCode

    private val providerCode
        get() = CDocProviderApplication.logInfo?.providerCode

    private val oneSignalUserID
        get() = CDocProviderApplication.logInfo?.deviceIdArray

    @Suppress("unused")
    @JvmStatic
    @JvmOverloads
    fun setProviderDeviceStatus(status: Int,
                                opeParam: OnPostExecute = OnPostExecute {},
                                webServiceID: WebServiceID = WebServiceID.setProviderOnlineStatus_V6) {
        // Only 0, 1 and 2 are accepted. A status of 3 throws here, before any request is sent.
        if (status < 0 || status > 2) {
            throw RuntimeException("Invalid status")
        }
        // Wraps the caller's callback. The stored online status changes only when the reply's text
        // is "1". The caller's callback runs afterwards in every case.
        val onPostExecute = OnPostExecute {
            if (it.toString() == "1") {
                CDocProviderApplication.logInfo.setOnlineStatus(status)
            }
            opeParam.onPostExecute(it)
        }
        // Arguments go in this order: org, provider, the status as text, the device ids prefixed
        // with "OS^", then the platform.
        WebService.webServiceAsyncTask(webServiceID, onPostExecute,
                orgCode, providerCode, status.toString(), "OS^" + oneSignalUserID, Platform.ANDROID)
    }

    /**
     * Sends the room number, the literal role "Provider", org, provider and device ids. It returns
     * whatever webServiceAsyncTask returns.
     */
    @JvmStatic
    @JvmOverloads
    fun registerAsRoomGuest(
            roomNum: String,
            opeParam: OnPostExecute = OnPostExecute {},
            webServiceID: WebServiceID = WebServiceID.register_as_Room_Guest_v2) =
            WebService.webServiceAsyncTask(
                    webServiceID, opeParam, roomNum, "Provider", orgCode, providerCode, oneSignalUserID)

    /**
     * Unlike registering, leaving sends no org or provider code, only the room, the guest id and
     * the device ids.
     */
    @JvmStatic
    @JvmOverloads
    fun leaveRoomAsGuest(roomNum: String,
                         roomGuestId: String,
                         opeParam: OnPostExecute = OnPostExecute {},
                         webServiceID: WebServiceID = WebServiceID.leaving_Room_as_Guest_v2) =
            WebService.webServiceAsyncTask(
                    webServiceID, opeParam, roomNum, roomGuestId, oneSignalUserID)

    @Suppress("MemberVisibilityCanBePrivate")
    @JvmStatic
    @JvmOverloads
    fun sendTelemedicineLink(p: PatientInfo,
                             apptId: String = "",
                             opeParam: OnPostExecute = OnPostExecute {},
                             webServiceID: WebServiceID = WebServiceID.send_video_link) {
        // Without an appointment, create one first and send the link for the new appointment id
        if (apptId == "")
            // The appointment is created at the current time. The link is then sent by calling
            // this method again with the new id.
            createNewAppointment(p, DateUtil.getCurrentTime(),
                    OnPostExecute {
                        // A reply that is not a SoapObject, or that cannot be parsed, is swallowed
                        // here, and opeParam is never called.
                        try {
                            val appt_id = Appointment(it as SoapObject).appt_id
                            // The recursive call passes opeParam but not webServiceID, so the
                            // default send_video_link is used.
                            sendTelemedicineLink(p, appt_id, opeParam)
                        } catch (ignored: Exception) {
                        }
                    },
                    WebServiceID.CreateNewAppointment_v2)
        else
            WebService.webServiceAsyncTask(
                    webServiceID, opeParam, p.account, orgCode, providerCode, apptId,
                    p.email, (p.email != "").toString(), p.phone_number, (p.phone_number != "").toString())
    }

    /**
     * The default apptDate is evaluated on each call, not once.
     */
    @JvmStatic
    @JvmOverloads
    fun createNewAppointment(p: PatientInfo,
                             apptDate: String = DateUtil.getCurrentTime(),
                             opeParam: OnPostExecute = OnPostExecute {},
                             webServiceID: WebServiceID = WebServiceID.CreateNewAppointment_v2) {
        // The order follows the remote method: email, provider, org, names, DOB, sex, mi, address,
        // date, account, then an empty last argument.
        WebService.webServiceAsyncTask(webServiceID, opeParam,
                p.email, providerCode, orgCode, p.last_name, p.first_name, p.DOB, p.sex, p.mi, p.addr1, p.addr2,
                p.city, p.state, p.zip, apptDate, p.account, "")
    }

    @JvmStatic
    @Suppress("MemberVisibilityCanBePrivate", "unused")
    @JvmOverloads
    fun getUserIDFromApptID(apptID: String,
                            opeParam: OnPostExecute = OnPostExecute {},
                            webServiceID: WebServiceID = WebServiceID.get_user_id_V2) {
        // The only argument is the appointment id.
        WebService.webServiceAsyncTask(webServiceID, opeParam, apptID)
    }

    @JvmStatic
    @JvmOverloads
    fun searchPatient(input: String,
                      opeParam: OnPostExecute = OnPostExecute {},
                      webServiceID: WebServiceID = WebServiceID.search_Patient_In_EMR) {
        // The first argument is always the fixed text "DOESNTMATTER", and the search text goes
        // second.
        WebService.webServiceAsyncTask(webServiceID, opeParam, "DOESNTMATTER", input)
    }

    /**
     * Returns a Single that does nothing until it is subscribed, together with the error list it
     * fills while running. Read that list only after the Single succeeds.
     */
    @JvmStatic
    @JvmOverloads
    fun getPatientHealthRecordObservable(userID: String,
                                         beforeDataMerge: (Map<VitalModel, List<Record>>) -> Unit = {},
                                         sortingOrder: Int = descending,
                                         webServiceID: WebServiceID = WebServiceID.get_patient_IoT_history_data_V2): Pair<Single<Map<Class<out Record>, List<Record>>>, List<Pair<VitalModel, Exception>>> {
        // It is synchronized because the map steps of the inner observables may run at the same
        // time on different threads.
        val errors = Collections.synchronizedList(ArrayList<Pair<VitalModel, Exception>>())

        // This sends seven queries, each with the org, the user id and the model's wsInt as text.
        // flatMap emits replies in completion order, so results are matched by model key rather
        // than by position.
        val queryObservable = Observable.just(HR_VitalModel, SCALE_VitalModel, BPH_VitalModel, BPL_VitalModel
                , BO_VitalModel, GLUCOSE_VitalModel, STEMOSCOPE_VitalModel)
                .flatMap { vitalModel ->
                    WebService.RxWS_FlatMap(webServiceID, orgCode, userID, vitalModel.wsInt.toString())
                            .map {
                                // A parse failure is recorded and replaced by an empty vector.
                                // Every model therefore still has a key, and the non-null
                                // assertions below do not throw.
                                try {
                                    Pair(vitalModel, SoapObjectVector(vitalModel.modelClass, it as SoapObject))
                                } catch (e: Exception) {
                                    errors.add(Pair(vitalModel, e))
                                    Pair(vitalModel, SoapObjectVector<Record>())
                                }
                            }
                }

        // The keys are the seven distinct model objects, so no entry is overwritten.
        val mergeObservable =
                queryObservable.collectInto(HashMap<VitalModel, List<Record>>()) { m, p -> m[p.first] = p.second }
                        .map { dataTypes ->
                            val records = linkedMapOf<Class<out Record>, List<Record>>()
                            // The insertion order is Scale, Glucose, Stemoscope, BP, then
                            // PulseOxi. A model whose query emitted nothing makes this assertion
                            // throw, and the Single then fails.
                            records[ScaleRecord::class.java] = dataTypes[SCALE_VitalModel]!!
                            records[GlucoseRecord::class.java] = dataTypes[GLUCOSE_VitalModel]!!
                            records[StemoscopeRecord::class.java] = dataTypes[STEMOSCOPE_VitalModel]!!
                            // Passes both records to RecordUtil.copyDatafields and returns the
                            // first record itself, not a new one.
                            val mergingFun: (Record, Record) -> Record = { base, data ->
                                RecordUtil.copyDatafields(base, data)
                                base
                            }
                            // The BPH and BPL lists are combined into one BPRecord list.
                            records[BPRecord::class.java] =
                                    RecordUtil.merge(dataTypes[BPH_VitalModel]!!, dataTypes[BPL_VitalModel]!!, mergingFun)
                            // The HR and BO lists are combined into one PulseOxiRecord list.
                            records[PulseOxiRecord::class.java] =
                                    RecordUtil.merge(dataTypes[HR_VitalModel]!!, dataTypes[BO_VitalModel]!!, mergingFun)
                            // Only existing keys are reassigned, so the map's order is unchanged.
                            // Any sortingOrder other than ascending or descending keeps the order
                            // the lists already have.
                            records.forEach { recordType, list ->
                                if (sortingOrder == ascending) {
                                    // A null timestamp counts as smaller than any number.
                                    // Timestamps 30, 10 and null sort as null, 10, 30.
                                    records[recordType] = list.sortedBy { it.timeStamp?.toLong() }
                                } else if (sortingOrder == descending) {
                                    // Null timestamps go last here. Timestamps 30, 10 and null
                                    // sort as 30, 10, null.
                                    records[recordType] = list.sortedByDescending { it.timeStamp?.toLong() }
                                }
                            }
                            // The per-model map is kept alongside the merged map for the
                            // beforeDataMerge hook.
                            Pair(dataTypes, records)
                        }
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map<Map<Class<out Record>, List<Record>>> {
                            // The hook gets the per-model lists on the main thread before the
                            // merged map is emitted.
                            beforeDataMerge(it.first)
                            it.second
                        }
        // The list is returned by reference, so entries added during the run can be seen through
        // it.
        return Pair(mergeObservable, errors)
    }

    /**
     * Subscribes right away. The returned Disposable cancels the queries and the callbacks.
     */
    @JvmStatic
    @JvmOverloads
    fun getPatientHealthRecord(userID: String,
                               resultCallback: (Map<Class<out Record>, List<Record>>) -> Unit,
                               beforeDataMerge: (Map<VitalModel, List<Record>>) -> Unit = {},
                               errorHandler: (List<Pair<VitalModel, Exception>>) -> Unit = {},
                               sortingOrder: Int = descending): Disposable {
        val queryAndMerge = getPatientHealthRecordObservable(userID, beforeDataMerge, sortingOrder)
        val errors = queryAndMerge.second

        // On success, resultCallback gets the merged map first, then errorHandler gets the parse
        // errors, which may be an empty list. The error consumer is empty, so a failed Single
        // calls neither callback.
        return queryAndMerge.first.subscribe(
                {
                    resultCallback(it)
                    errorHandler(errors)
                },
                {
                }
        )
    }

    @JvmStatic
    @JvmOverloads
    fun getStemoscopeFileRecord(macID: String,
                                timestamp: String,
                                fileCallback: (StemoFileRecord) -> Unit,
                                webServiceID: WebServiceID = WebServiceID.get_iot_files) =
            WebService.webServiceAsyncTask(webServiceID, OnPostExecute {
                // A reply that is not a SoapObject becomes null through the safe cast and is
                // passed to StemoFileRecord instead of throwing.
                fileCallback(StemoFileRecord(it as? SoapObject))
            }, macID, timestamp)

}
